/*
 * On gaining focus, stores the row as the SideMenuListAdapter's focused view and passes its
 * position and Menu to the adapter's focusListener; losing focus is ignored.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.beans.Menu;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final SideMenuListAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final Menu menu;
    public final int kind;

    public FocusChangeListener(SideMenuListAdapter adapter, int position, RecyclerView.ViewHolder holder, Menu menu, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        // Saved first, so when focusListener runs, focusedView already names this row.
        this.adapter.focusedView = v;
        // 0: side-menu row, 1: season row; the listener shows what belongs to the focused entry
        this.adapter.focusListener.onMenuSelected(this.position, this.menu);
    }
}
