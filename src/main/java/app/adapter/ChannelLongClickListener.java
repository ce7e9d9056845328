/*
 * Handles a long press on a channel row of MyChannelAdapter. It flags the adapter as long-pressed,
 * logs the owning fragment's selected group id, and asks that fragment to toggle the favourite
 * state of the row's channel.
 */
package app.adapter;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;

import app.channel.LiveFragment;
import app.channel.LiveListEventHandler;
import strings.StringDecoder;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final int position;
    public final MyChannelAdapter adapter;

    public ChannelLongClickListener(MyChannelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.longPressed = true;
        LiveListEventHandler presenter = adapter.presenter;
        presenter.getClass();
        String tag = StringDecoder.decode("", "");
        String prefix = StringDecoder.decode("", "");
        LiveFragment owner = presenter.owner;
        String message = prefix + owner.selectedGroupId;
        Log.i(tag, message);
        // The tag is the ChannelBean that MyChannelAdapter stores on the row while binding; a row
        // without a tag is ignored.
        ChannelBean channelBean = (ChannelBean) v.getTag();
        if (channelBean != null) {
            owner.toggleFavorite(channelBean, position);
        }
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
