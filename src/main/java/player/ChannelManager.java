/*
 * Singleton state for the live channel in play. play() records the channel, group and focus area,
 * clamps the source index and hands the chosen source's address to Spark.handler. isAtEnd and
 * isActive let the caller decide whether to try the next source, finish stops that, and reset
 * starts over at source 0. Spark.handler must be a SparkEventHandler, since play casts it to reach
 * the Spark instance.
 */
package player;

import android.os.Bundle;
import android.os.Message;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import strings.StringDecoder;

// The live channel being played: its source index, the automatic switch to the next source,
// the subtitle language chosen per channel and the user's saved channel list and paths.
public final class ChannelManager {
    public static final String TAG = StringDecoder.decode("", "");
    private static ChannelManager instance;

    public final String channelsKey = StringDecoder.decode("", "");
    public final String pathsKey = StringDecoder.decode("", "");
    public final ArrayList channels = new ArrayList();
    public final ArrayList paths = new ArrayList();
    public final HashMap subtitleLanguages = new HashMap();

    public ChannelBean currentChannel;
    public Object currentGroup;
    public Object currentOptions;
    public int index;
    public int groupId;
    public boolean autoSwitch = true;

    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public final boolean isActive() {
        return autoSwitch && currentChannel != null;
    }

    public final boolean isAtEnd() {
        List sources = currentChannel == null ? null : currentChannel.getSources();
        // True when there is no channel or source list, or when index points at the last source:
        // with 3 sources, an index of 2 or more is the end.
        return sources == null || index >= sources.size() - 1;
    }

    public final void finish() {
        autoSwitch = false;
    }

    public final void reset() {
        index = 0;
        autoSwitch = true;
    }

    public final void play(ChannelBean channel, Object group, int sourceIndex, Object focusAreaName) {
        // Auto-switching is re-armed only when a different channel object arrives; replaying the
        // same channel keeps an earlier finish() in force.
        if (channel != currentChannel) {
            autoSwitch = true;
        }
        currentChannel = channel;
        currentGroup = group;
        currentOptions = focusAreaName;
        List sources = channel.getSources();
        if (sources == null || sources.isEmpty()) {
            // With no sources the channel is still recorded, but index keeps its old value and
            // nothing is sent to the handler.
            return;
        }
        // An out-of-range index falls back to the first source: with 3 sources, both 5 and -1 give
        // 0.
        index = sourceIndex < 0 || sourceIndex >= sources.size() ? 0 : sourceIndex;
        String url = ((ChannelBean.SourcesBean) sources.get(index)).getAddress();
        Log.i(TAG, StringDecoder.decode("", "") + channel.getChid() + StringDecoder.decode("", "") + index);
        Spark spark = ((SparkEventHandler) Spark.handler).spark;
        spark.videoType = Constants.VIDEO_TYPE.BSLIVE;
        spark.resumePosition = 0L;
        if (focusAreaName instanceof String) {
            // the focus area to restore on the player (message 86)
            Message focus = new Message();
            Bundle focusData = new Bundle();
            focusData.putString(StringDecoder.decode("", ""), (String) focusAreaName);
            focus.what = 86;
            focus.setData(focusData);
            // Both messages go to the same handler and this one is queued first, so the focus area
            // is set before stream message 81 is handled.
            Spark.handler.sendMessage(focus);
        }
        // the source goes the way of an engine-prepared stream: message 81 with the address
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""), url);
        message.what = 81;
        message.setData(bundle);
        Spark.handler.sendMessage(message);
    }
}
