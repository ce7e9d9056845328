/*
 * Moves selection or focus on the live page's channel grid, with kind choosing how. It reads the
 * fragment's current channel adapter when it runs, so it sees the list as it is at that moment. If
 * no adapter is set, it does nothing.
 */
package app.channel;

import android.view.View;

import app.adapter.MyChannelAdapter;
import ui.FocusHelper;

/**
 * Posted on the channel grid. kind 0: after a refill show the playing channel (or the top);
 * 1, 2: focus the last focused channel again; 3: focus the playing channel or the first one.
 */
public final class LiveFocusRunnable implements Runnable {
    public final LiveFragment owner;
    public final int kind;

    public LiveFocusRunnable(LiveFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        MyChannelAdapter adapter = owner.channelAdapter;
        if (adapter == null) {
            return;
        }
        switch (kind) {
            case 0:
                // A negative index from findSelectedIndex is clamped to 0. When no channel
                // matches, the grid therefore selects the first row.
                owner.channelGrid.setSelectedPosition(Math.max(0, adapter.findSelectedIndex()));
                break;
            case 1:
            case 2:
                // focusedView is the view the adapter last recorded. When it is null, focus is
                // left where it is.
                View view = adapter.focusedView;
                if (view != null) {
                    FocusHelper.requestFocus(view);
                }
                break;
            default:
                // Kind 3 and any unknown kind select the same way as kind 0 and then also move
                // focus into the grid.
                owner.channelGrid.setSelectedPosition(Math.max(0, adapter.findSelectedIndex()));
                owner.channelGrid.requestFocus();
                break;
        }
    }
}
