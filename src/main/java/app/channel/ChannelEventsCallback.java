package app.channel;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import disposal.DisposalHelper;
import engine.CacheStrategy;
import mainthread.MainSchedulers;
import observers.CallbackObserver;
import operators.CallableStream;
import operators.SubscribeOnStream;
import pools.SchedulerPool;
import schedulers.PoolScheduler;
import scheduling.Scheduler;
import stream.Stream;
import targets.RequestTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.bitspark.android.beans.EventBean;

import strings.StringDecoder;

public final class ChannelEventsCallback extends StringCallback {
    public final int mode;
    public final HomeFragment owner;

    public ChannelEventsCallback(HomeFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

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
            HomeFragment owner = this.owner;
            if (!events.isEmpty()) {
                // Counts finished image requests; the banner is set up once all of them are done
                AtomicInteger loaded = new AtomicInteger(0);
                int total = events.size();
                ArrayList<EventBean> results = new ArrayList<>(total);
                StringDecoder.decode("", "");
                for (EventBean event : events) {
                    FragmentActivity activity = owner.h();
                    com.bumptech.glide.l_2 request = ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.b(activity)
                            .c(activity).o(event.image).d(CacheStrategy.DEFAULT))
                            .w(new ImageLoadCounter(owner, loaded, total, results, event));
                    request.B(new RequestTarget(request.u), request);
                }
            }
        }
    }

    private void reportResponse(Response<String> response) {
        String content = response.body();
        CallableStream source = new CallableStream(new androidx.media3.common.x_2(15, content));
        if (null != owner.pendingRequest && !owner.pendingRequest.isDisposed()) {
            DisposalHelper.dispose(owner.pendingRequest);
        }
        PoolScheduler background = SchedulerPool.background;
        Objects.requireNonNull(background, "scheduler is null");
        Stream subscribed = new SubscribeOnStream(source, background);
        Scheduler main = MainSchedulers.main;
        if (main == null) {
            throw new NullPointerException("scheduler == null");
        }
        Stream observed = subscribed.observeOn(main);
        CallbackObserver observer = new CallbackObserver(new androidx.media3.common.x_2(16, this));
        observed.subscribe(observer);
        owner.pendingRequest = observer;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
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
        switch (mode) {
            case 0: parseResponse(response); break;
            default: reportResponse(response); break;
        }
    }
}
