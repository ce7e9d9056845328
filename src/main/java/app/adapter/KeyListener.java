/*
 * Forwards every key on a side-menu style row to the SideMenuListAdapter's keyListener, or reports
 * it unhandled when none is set; all kinds behave the same.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;

public final class KeyListener implements View.OnKeyListener {
    public final int kind;
    public final SideMenuListAdapter adapter;

    public KeyListener(int kind, SideMenuListAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // 0: EpisodeAdapter, 1: SideMenuAdapter, 2: SelectAdapter seasons, 3: SelectAdapter tracks
        if (this.adapter.keyListener == null) {
            return false;
        }
        return this.adapter.keyListener.onKey(v, keyCode, event);
    }
}
