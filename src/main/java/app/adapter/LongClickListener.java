/*
 * Handles long clicks on list RecyclerViews, with behaviour chosen by mode. Modes 0 and 1 forward
 * a long click on the list itself to the item view at the adapter's current row and consume the
 * event. That row is NavigableAdapter.position in mode 0 and SelectableAdapter.selectedPosition in
 * mode 1. Mode 2 is set by the GroupAdapter constructor. It marks the group adapter expanded and
 * returns false, so the event is not consumed.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;


import strings.StringDecoder;

public final class LongClickListener implements View.OnLongClickListener {
    public final RecyclerView.Adapter adapter;
    public final int mode;

    public LongClickListener(RecyclerView.Adapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0: {
                NavigableAdapter navigableAdapter = (NavigableAdapter) this.adapter;
                // findViewHolderForAdapterPosition returns null when the row is not laid out, for
                // example when it is scrolled off screen. The forwarded click is then dropped, but
                // the event is still reported as handled.
                if (!(navigableAdapter.recyclerView.findViewHolderForAdapterPosition(
                        navigableAdapter.position) == null
                        || navigableAdapter.recyclerView.findViewHolderForAdapterPosition(
                        navigableAdapter.position).itemView == null)) {
                    navigableAdapter.recyclerView.findViewHolderForAdapterPosition(
                            navigableAdapter.position).itemView.performLongClick();
                }
                Log.i(NavigableAdapter.TAG, StringDecoder.decode("", ""));
                // Returning true consumes the long click even when no row view was found.
                return true;
            }
            case 1: {
                SelectableAdapter selectableAdapter = (SelectableAdapter) this.adapter;
                // Same forwarding as mode 0, but keyed on the selected row instead of the focused
                // one.
                if (!(selectableAdapter.recyclerView.findViewHolderForAdapterPosition(
                        selectableAdapter.selectedPosition) == null
                        || selectableAdapter.recyclerView.findViewHolderForAdapterPosition(
                        selectableAdapter.selectedPosition).itemView == null)) {
                    selectableAdapter.recyclerView.findViewHolderForAdapterPosition(
                            selectableAdapter.selectedPosition).itemView.performLongClick();
                }
                Log.i(SelectableAdapter.LOG_TAG, StringDecoder.decode("", ""));
                return true;
            }
            default: {
                GroupAdapter groupAdapter = (GroupAdapter) this.adapter;
                // Only this flag is changed, and the false return lets other handlers still see
                // the long click.
                groupAdapter.expanded = true;
                groupAdapter.focusHandler.getClass();
                return false;
            }
        }
    }

    /**
     * Always selects the GroupAdapter branch of onLongClick.
     */
    public LongClickListener(GroupAdapter groupAdapter, int position) {
        this.mode = 2;
        this.adapter = groupAdapter;
    }
}
