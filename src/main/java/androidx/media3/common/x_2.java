package androidx.media3.common;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.channel.ChannelEventsCallback;

/** Small app callbacks merged into one class: kind 15 parses a channel answer, kind 16 plays the parsed channel. */
public final class x_2 implements Callable<Object>, Consumer<Object> {
    public final int kind;
    public final Object b;

    public x_2(int kind, Object b) {
        this.kind = kind;
        this.b = b;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 15:
                return JSON.parseObject((String) b, ChannelBean.class);
            default:
                return null;
        }
    }

    @Override
    public final void accept(Object result) {
        switch (kind) {
            case 16: {
                ChannelEventsCallback callback = (ChannelEventsCallback) b;
                Spark spark = (Spark) callback.owner.h();
                if (spark != null && spark.liveFragment != null) {
                    spark.liveFragment.playChannel((ChannelBean) result);
                }
                break;
            }
        }
    }
}
