/*
 * Handles OkGo string responses in one of two ways chosen by mode. Mode 0 parses the body as a
 * JSON array of EventBean and preloads each event's image through Glide. Each image gets its own
 * ImageLoadCounter, and all of them share one counter and one result list, so the banner is built
 * once after the last load. Any other mode passes the body to an EventChannelHandler on an IO
 * thread and delivers its result to a second handler on the main thread, with the subscription
 * tracked in the owner's pendingRequest.
 */
package app.channel;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.bitspark.android.beans.EventBean;

import strings.StringDecoder;

public final class ChannelEventsCallback extends StringCallback {
    /**
     * Selects the handling: 0 parses events in onSuccess, 1 only logs cached responses in
     * onCacheSuccess, and any other value goes through reportResponse.
     */
    public final int mode;
    /**
     * Fragment that supplies the activity for Glide and holds the pending subscription between
     * responses.
     */
    public final HomeFragment owner;

    public ChannelEventsCallback(HomeFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * A parse failure is logged and treated like an empty list, so a malformed or empty body
     * starts no image loads and the banner setup is never reached.
     */
    private void parseResponse(Response<String> response) {
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response.body());
        List<EventBean> events;
        try {
            events = JSON.parseArray(response.body(), EventBean.class);
        } catch (Exception e) {
            Log.i(StringDecoder.decode("", ""), e.toString());
            events = null;
        }
        if (events != null && !events.isEmpty()) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + events);
            if (!events.isEmpty()) {
                // Counts finished image requests; the banner is set up once all of them are done
                AtomicInteger loaded = new AtomicInteger(0);
                // Total is fixed before any load starts, so every listener compares against the
                // same count; for example, 3 events need 3 finished requests, whether they succeed
                // or fail.
                int total = events.size();
                // Filled only by successful loads, in completion order, so it can be shorter than
                // total and ordered differently from the response.
                ArrayList<EventBean> results = new ArrayList<>(total);
                StringDecoder.decode("", "");
                for (EventBean event : events) {
                    FragmentActivity activity = owner.getActivity();
                    RequestBuilder<Drawable> request = Glide.with(activity)
                            .load(event.image).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .listener(new ImageLoadCounter(owner, loaded, total, results, event));
                    // Preloading fetches the image into Glide's cache without a view; the listener
                    // fires when that request finishes or fails.
                    request.preload();
                }
            }
        }
    }

    /**
     * Runs the body through an EventChannelHandler callable off the main thread and passes its
     * result to a second handler on the main thread.
     */
    private void reportResponse(Response<String> response) {
        String content = response.body();
        Observable<Object> source = Observable.fromCallable(new EventChannelHandler(15, content));
        // Disposes an earlier subscription that is still running, so only the latest response
        // reaches the main-thread handler.
        if (null != owner.pendingRequest && !owner.pendingRequest.isDisposed()) {
            owner.pendingRequest.dispose();
        }
        Scheduler background = Schedulers.io();
        Objects.requireNonNull(background, "scheduler is null");
        Observable<Object> subscribed = source.subscribeOn(background);
        Scheduler main = AndroidSchedulers.mainThread();
        if (main == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The Disposable is stored on the owner so that the next response can cancel this one.
        Observable<Object> observed = subscribed.observeOn(main);
        Disposable subscription = observed.subscribe(new EventChannelHandler(16, this));
        owner.pendingRequest = subscription;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        // In mode 1 a cached response is only logged; other modes fall back to the StringCallback
        // default.
        switch (mode) {
            case 1: Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "")); break;
            default: super.onCacheSuccess(response); break;
        }
    }

    @Override
    public final void onError(Response<String> response) {
    }

    @Override
    public final void onSuccess(Response<String> response) {
        // Mode 0 goes through parseResponse; every other mode, including 1, goes through
        // reportResponse.
        switch (mode) {
            case 0: parseResponse(response); break;
            default: reportResponse(response); break;
        }
    }
}
