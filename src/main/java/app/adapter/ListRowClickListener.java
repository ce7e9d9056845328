/*
 * Routes row clicks for several list adapters through one listener, and kind picks the behaviour.
 * Kinds 10 and 11 replay a click on the row that the owning adapter has marked. Kinds 12 and 13
 * move a category bar's marked position to the clicked child. The owner is cast to the adapter
 * type that matches the kind, so the two constructor arguments must agree.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListRowClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 10 to 13 makes the click do nothing.
     */
    public final int kind;
    /**
     * The adapter that the branch reads and updates; its runtime type must match kind, or the cast
     * in onClick throws ClassCastException.
     */
    public final Object owner;

    public ListRowClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 10: {
                // OK on the list clicks its highlighted row
                NavigableAdapter adapter = (NavigableAdapter) this.owner;
                // Only a row that is currently laid out has a holder. If the marked position is
                // scrolled off or not yet bound, the lookup gives null and the click is dropped.
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.position);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                break;
            }
            case 11: {
                SelectableAdapter adapter = (SelectableAdapter) this.owner;
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                break;
            }
            case 12: {
                // a category of the bar was clicked
                GroupL1Adapter adapter = (GroupL1Adapter) this.owner;
                // The child's layout position is -1 (RecyclerView.NO_POSITION) when the view is no
                // longer laid out, and the check below skips that case.
                int clicked = adapter.recyclerView.getChildLayoutPosition(v);
                if (clicked >= 0) {
                    // Notifying the old position before storing the new one makes the adapter
                    // rebind both rows. For example, moving from 2 to 5 refreshes row 2 and then
                    // row 5.
                    adapter.notifyItemChanged(adapter.position);
                    adapter.position = clicked;
                    adapter.notifyItemChanged(clicked);
                }
                break;
            }
            case 13: {
                GroupL1VerticalAdapter adapter = (GroupL1VerticalAdapter) this.owner;
                int clicked = adapter.recyclerView.getChildLayoutPosition(v);
                if (clicked >= 0) {
                    adapter.notifyItemChanged(adapter.position);
                    adapter.position = clicked;
                    adapter.notifyItemChanged(clicked);
                }
                break;
            }
            default:
                // 17: the load-more footer; the list has no more pages
                break;
        }
    }
}
