/*
 * Forwards every key on an episode row to the SeasonEpisodeAdapter's keyListener and reports the
 * event unhandled when none is set, so the framework's default key handling applies.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;

public final class EpisodeKeyListener implements View.OnKeyListener {
    public final SeasonEpisodeAdapter adapter;
    public final int position;
    public final EpisodeProgressViewHolder holder;

    public EpisodeKeyListener(SeasonEpisodeAdapter adapter, int position, EpisodeProgressViewHolder holder) {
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
