/*
 * Tracks focus on a live channel row: while the adapter allows it, the row's selected state
 * follows its focus, a row gaining focus becomes the adapter's focused view, and the presenter
 * hears every change.
 */
package app.adapter;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

/** Focus on a live channel row: remember it and show its EPG. */
public final class ChannelFocusListener implements View.OnFocusChangeListener {
    public final MyChannelAdapter adapter;
    public final int position;
    public final ChannelBean channel;

    public ChannelFocusListener(MyChannelAdapter adapter, int position, ChannelBean channel) {
        this.adapter = adapter;
        this.position = position;
        this.channel = channel;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With focusEnabled false the event is ignored entirely, so neither selection nor the
        // presenter changes.
        if (adapter.focusEnabled) {
            v.setSelected(hasFocus);
            if (hasFocus) {
                adapter.setFocusedView(v);
            }
            adapter.presenter.onChannelFocus(v, hasFocus);
        }
    }
}
