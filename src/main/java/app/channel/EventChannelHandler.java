/*
 * Handles two steps for a live channel, chosen by kind. As a Callable, a kind-15 instance turns a
 * JSON string into a ChannelBean. As an RxJava Consumer, a kind-16 instance passes that bean to
 * the live page of the Spark activity. The meaning of arg depends on kind: the raw answer text for
 * 15, a ChannelEventsCallback for 16.
 */
package app.channel;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/** kind 15 parses a channel answer, kind 16 plays the parsed channel. */
public final class EventChannelHandler implements Callable<Object>, Consumer<Object> {
    public final int kind;
    public final Object arg;

    public EventChannelHandler(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object call() {
        // Only kind 15 produces a value. Any other kind returns null, so only a kind-15 instance
        // is useful as a producer.
        switch (kind) {
            case 15:
                return JSON.parseObject((String) arg, ChannelBean.class);
            default:
                return null;
        }
    }

    @Override
    public final void accept(Object result) {
        switch (kind) {
            case 16: {
                // In kind 16, arg must be a ChannelEventsCallback. Its owner fragment gives the
                // activity.
                ChannelEventsCallback callback = (ChannelEventsCallback) arg;
                Spark spark = (Spark) callback.owner.getActivity();
                // The activity can be gone when the result arrives, or the live page may not exist
                // yet. In both cases the result is dropped.
                if (spark != null && spark.liveFragment != null) {
                    spark.liveFragment.playChannel((ChannelBean) result);
                }
                break;
            }
        }
    }
}
