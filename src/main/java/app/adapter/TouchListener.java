/*
 * Makes a touch on a list row act like a D-pad selection. When the finger lifts, it records the
 * row in the owning adapter (chosen by kind) and then asks the row for focus. It always returns
 * false, so the touch still reaches the click listener.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TouchListener implements View.OnTouchListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final int kind;

    public TouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only the lift ends a tap; down and move events pass through untouched.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        switch (this.kind) {
            case 0:
                ((SeasonEpisodeAdapter) this.adapter).selectedIndex = this.position;
                break;
            // Swaps the selected index and refreshes both rows; for example, going from row 1 to
            // row 4 redraws rows 1 and 4.
            case 3: {
                SideMenuListAdapter list = (SideMenuListAdapter) this.adapter;
                int previous = list.selected;
                list.selected = this.position;
                list.notifyItemChanged(previous);
                list.notifyItemChanged(this.position);
                break;
            }
            default:
                // 1: EpisodeAdapter, 2: SideMenuAdapter
                ((SideMenuListAdapter) this.adapter).focusedView = v;
                break;
        }
        // Focus is requested for every kind, after the adapter state has been updated.
        v.requestFocus();
        return false;
    }
}
