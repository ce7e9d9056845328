package app.adapter;

import android.view.KeyEvent;
import android.view.View;

public final class EpisodeKeyListener implements View.OnKeyListener {
    public final EpisodeAdapter2 adapter;
    public final int position;
    public final PlaybackProgressTracker holder;

    public EpisodeKeyListener(EpisodeAdapter2 adapter, int position, PlaybackProgressTracker holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (this.adapter.keyListener == null) {
            return false;
        }
        return this.adapter.keyListener.onKey(v, keyCode, event);
    }
}
