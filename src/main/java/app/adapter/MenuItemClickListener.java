/*
 * Handles a click on a menu row: it marks the clicked Menu as the only selected item, redraws the
 * adapter and reports the choice to its listener.
 */
package app.adapter;

import android.view.View;

import org.bitspark.android.beans.Menu;

public final class MenuItemClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final int kind;
    public final MenuViewHolder holder;

    public MenuItemClickListener(MenuAdapter adapter, int kind, MenuViewHolder holder) {
        this.adapter = adapter;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // 2: a row of the source menu was chosen
        int position = this.holder.getAbsoluteAdapterPosition();
        // A holder that is no longer bound reports -1, and using it would index the item list out
        // of range.
        if (position < 0) {
            return;
        }
        for (int i = 0; i < this.adapter.items.size(); i++) {
            ((Menu) this.adapter.items.get(i)).setSelected(i == position);
        }
        // Every row is rebound, since any of them may have lost its selection.
        this.adapter.notifyDataSetChanged();
        if (this.adapter.listener != null) {
            this.adapter.listener.onMenuSelected(position, this.adapter.items.get(position));
        }
    }
}
