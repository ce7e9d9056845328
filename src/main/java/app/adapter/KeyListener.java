package app.adapter;

import android.view.KeyEvent;
import android.view.View;

public final class KeyListener implements View.OnKeyListener {
    public final int kind;
    public final AuthCallback adapter;

    public KeyListener(int kind, AuthCallback adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // 0: EpisodeAdapter, 1: MenuAdapter2, 2: SelectAdapter seasons, 3: SelectAdapter tracks
        if (this.adapter.keyListener == null) {
            return false;
        }
        return this.adapter.keyListener.onKey(v, keyCode, event);
    }
}
