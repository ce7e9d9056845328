/*
 * Holds the detail page's play state and turns an episode choice into a playback request.
 * selectSource first stores the choice. If the source has an address, it then fills a Bundle with
 * the address and the title's ids and names, records the watch history, passes the season's
 * sources to the activity's view model, and sends message 80 to Spark.handler. refresh rebuilds
 * the page through the host fragment.
 */
package app.channel;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.auth.HistoryCache;
import strings.StringDecoder;

/** State of the VOD detail page: which source is chosen and whether it may play. */
public final class ChannelViewModel {
    public final ChannelFragment host;
    public boolean ready;
    /**
     * Set as soon as a source is chosen, even when the source has no address and nothing is sent.
     */
    public boolean playRequested;
    public ChannelBean.SourcesBean selectedSource;
    public Constants.VIDEO_TYPE videoType = Constants.VIDEO_TYPE.BSVOD;
    public int currentPage;

    public ChannelViewModel(ChannelFragment host) {
        this.host = host;
    }

    // Shows the title's seasons again
    public void refresh() {
        host.showChannel();
    }

    // Plays the episode at this position of a season (message 80, as the play button does)
    public void selectSource(int position, ChannelBean channel, ArrayList sources) {
        // position must be a valid index into sources, which holds SourcesBean items.
        ChannelBean.SourcesBean src = (ChannelBean.SourcesBean) sources.get(position);
        selectedSource = src;
        playRequested = true;
        String addr = src.getAddress();
        // An empty or null address stops here: the choice has been stored, but no history is
        // written and no playback request is sent.
        if (TextUtils.isEmpty(addr)) {
            return;
        }
        Bundle data = new Bundle();
        data.putString(StringDecoder.decode("", ""), addr);
        data.putInt(StringDecoder.decode("", ""), channel.getChid());
        data.putInt(StringDecoder.decode("", ""), channel.getLevel());
        data.putString(StringDecoder.decode("", ""), channel.getName().getInit());
        data.putString(StringDecoder.decode("", ""), "" + src.getId());
        data.putString(StringDecoder.decode("", ""), src.getSubTitle());
        data.putString(StringDecoder.decode("", ""), videoType.name());
        data.putString(StringDecoder.decode("", ""), Constants.VIDEO_TYPE.BSVOD.name());
        HistoryCache.record(channel, src);
        // the player's side menu lists this title's seasons and sources
        ((Spark) host.getActivity()).viewModel.selectSource(position, channel, sources);
        // A new Message carrying what 80 and the bundle goes to the static main handler.
        Message msg = new Message();
        msg.what = 80;
        msg.setData(data);
        Spark.handler.sendMessage(msg);
    }
}
