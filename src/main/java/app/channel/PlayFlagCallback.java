/*
 * Handles the answer to a VOD title's flag request through OkGo's string callback. A successful
 * answer is stored both per title id in the fragment's channelFlags map and as the current
 * playState flag. An error only logs the title id. The channel and position fields are stored, but
 * these methods do not read them.
 */
package app.channel;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;

import strings.StringDecoder;

/** Answer to the flag request of a VOD title: remembers the flag per title. */
public final class PlayFlagCallback extends StringCallback {
    public final VodFragment flags;
    public final String chid;
    public final ChannelBean channel;
    public final int position;

    public PlayFlagCallback(VodFragment flags, String chid, ChannelBean channel, int position) {
        this.flags = flags;
        this.chid = chid;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // Boolean.parseBoolean is true only for "true" in any letter case. After trimming, " TRUE
        // " gives true, while "1", "yes" or a null body (turned into "null") give false.
        boolean flag = Boolean.parseBoolean(String.valueOf(response.body()).trim());
        flags.channelFlags.put(chid, flag);
        flags.playState.channelFlag = flag;
    }

    @Override
    public void onError(Response<String> response) {
        // On failure the map and playState are left as they were.
        Log.i(VodFragment.TAG, StringDecoder.decode("", "") + chid);
    }
}
