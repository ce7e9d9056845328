/*
 * Runs on its own thread, so parsing the channel list does not block the caller. Kind 1 stores the
 * parsed JSON in ChannelGroups.channels, builds the groups, sends message 30 to the main handler
 * and starts the EPG download. A failure in any of these steps sends message 21 instead. Other
 * kinds do nothing.
 */
package app.auth;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import strings.StringDecoder;

/**
 * Worker thread; kind 1 parses the channel-list answer and publishes the live groups.
 */
public final class ChannelListParser extends Thread {
    public final int kind;
    public final String json;

    public ChannelListParser(int kind, String json) {
        this.kind = kind;
        this.json = json;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                try {
                    ChannelGroups.channels = JSON.parseArray(json, ChannelBean.class);
                    ChannelGroups.buildGroups();
                    Spark.handler.sendEmptyMessage(30);
                    EpgCache.download();
                } catch (Exception e) {
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
                    Spark.handler.sendEmptyMessage(21);
                }
                break;
            default:
                break;
        }
    }
}
