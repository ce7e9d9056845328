/*
 * Runs later to put focus back on a channel row of the live page after its list has changed. Both
 * kinds end in focusRow. It marks the row as the adapter's focused view, and gives it real focus
 * only while the channel area is active.
 */
package app.channel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.FocusHelper;
import player.FocusArea;
import player.SparkEventHandler;

/**
 * Delayed re-focus of a live channel row. kind 5: after the EPG refresh (owner SparkEventHandler, extra the
 * focused view); kind 6: after a favourite was removed from the shown favourites (owner LiveFragment, extra the list).
 */
public final class ChannelRefocusTask implements Runnable {
    public final Object owner;
    public final int position;
    public final Object extra;
    public final int kind;

    public ChannelRefocusTask(Object owner, int position, Object extra, int kind) {
        this.owner = owner;
        this.position = position;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                LiveFragment fragment = ((SparkEventHandler) owner).spark.liveFragment;
                focusRow(fragment, position, (View) extra);
                break;
            }
            case 6: {
                LiveFragment fragment = (LiveFragment) owner;
                int size = ((List) extra).size();
                // Clamps to the last row after a removal. For example, removing the last of 5
                // favourites at position 4 leaves size 4, so index 3 is focused; an empty list
                // gives -1 and nothing happens.
                focusRow(fragment, Math.min(position, size - 1), null);
                break;
            }
            default:
                break;
        }
    }

    private static void focusRow(LiveFragment fragment, int index, View fallback) {
        // The page may be gone, or its adapter not yet built, by the time the task runs; these
        // cases are ignored.
        if (fragment == null || fragment.channelAdapter == null || index < 0) {
            return;
        }
        // A holder exists only for rows that are laid out now. Otherwise the view passed by the
        // caller is used, and kind 6 passes none.
        RecyclerView.ViewHolder holder = fragment.channelGrid.findViewHolderForAdapterPosition(index);
        View view = holder != null ? holder.itemView : fallback;
        if (view == null) {
            return;
        }
        fragment.channelAdapter.setFocusedView(view);
        // The adapter always records the row, but focus is taken only when the channel area is
        // active, so another part of the page keeps its focus.
        if (fragment.focusArea == FocusArea.CHANNEL) {
            FocusHelper.requestFocus(view);
        }
    }
}
