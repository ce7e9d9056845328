/*
 * On gaining focus, records the episode row as the EpisodeAdapter's focused view and tells its
 * focusListener which position and source now have focus; losing focus does nothing.
 */
package app.adapter;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

public final class EpisodeFocusListener implements View.OnFocusChangeListener {
    public final EpisodeAdapter adapter;
    public final EpisodeViewHolder holder;
    public final ChannelBean.SourcesBean source;
    public final int position;

    public EpisodeFocusListener(EpisodeAdapter adapter, EpisodeViewHolder holder, ChannelBean.SourcesBean source, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.source = source;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Saved first, so when focusListener runs, focusedView already names this row.
            this.adapter.focusedView = v;
            this.adapter.focusListener.onMenuSelected(this.position, this.source);
        }
    }
}
