/*
 * Click handler that starts playback of a channel's first source. When the host view model isn't
 * ready it only shows a toast. Otherwise it marks that source as selected and playback as
 * requested. If the source has an address, it packs channel and source details into a Bundle on a
 * message with what 80, records the pair in HistoryCache and sends the message to Spark.handler.
 */
package app.channel;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import io.unknown.p2.android.R;

import org.bitspark.android.Constants;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.auth.HistoryCache;
import toast.ToastUtil;

import strings.StringDecoder;

public final class SourceClickListener implements View.OnClickListener {
    public final ChannelFragment host;
    public final ChannelBean channel;

    public SourceClickListener(ChannelFragment host, ChannelBean channel) {
        this.host = host;
        this.channel = channel;
    }

    @Override
    public final void onClick(View v) {
        if (!host.viewModel.ready) {
            ToastUtil.makeText(host.getContext(), Toast.LENGTH_SHORT, host.getResources().getString(R.string.advise_delete_outdated_programs)).show();
        } else {
            // Requires the channel to have at least one source, since index 0 is read both here
            // and below.
            host.viewModel.selectedSource = channel.getSources().get(0);
            host.viewModel.playRequested = true;
            String addr;
            Bundle data;
            Message msg = new Message();
            msg.what = 80;
            ChannelBean.SourcesBean src = channel.getSources().get(0);
            addr = src.getAddress();
            // A null or empty address skips the message and the history entry, although the source
            // is already marked selected and playRequested is set.
            if (!TextUtils.isEmpty(addr)) {
                data = new Bundle();
                data.putString(StringDecoder.decode("", ""), addr);
                data.putInt(StringDecoder.decode("", ""), channel.getChid());
                data.putInt(StringDecoder.decode("", ""), channel.getLevel());
                data.putString(StringDecoder.decode("", ""), channel.getName().getInit());
                data.putString(StringDecoder.decode("", ""), "" + src.getId());
                data.putString(StringDecoder.decode("", ""), src.getSubTitle());
                // The view model's current video type travels as its enum name.
                data.putString(StringDecoder.decode("", ""), host.viewModel.videoType.name());
                // The type is BSVOD when the address starts with either of two prefixes and STATIC
                // otherwise, also sent as an enum name.
                data.putString(StringDecoder.decode("", ""), (addr.startsWith(StringDecoder.decode("", "")) || addr.startsWith(StringDecoder.decode("", "")) ? Constants.VIDEO_TYPE.BSVOD : Constants.VIDEO_TYPE.STATIC).name());
                msg.setData(data);
                // History is recorded only when a message is actually sent, and before it is sent.
                HistoryCache.record(channel, src);
                Spark.handler.sendMessage(msg);
            }
        }
    }
}
