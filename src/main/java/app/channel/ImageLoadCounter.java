/*
 * Glide listener for one preloaded event image; all listeners created from one response share a
 * counter, the total and a result list. Each finished request, failed or not, increments the
 * counter, and successful ones also add their event. The request that brings the counter to total
 * passes the collected events to HomeFragment.setupBanner.
 */
package app.channel;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.bitspark.android.beans.EventBean;

import strings.StringDecoder;

public final class ImageLoadCounter implements RequestListener<Drawable> {
    public final HomeFragment owner;
    /**
     * Shared atomic counter, so concurrent completions each get a distinct value and only one of
     * them sees the value equal to total.
     */
    public final AtomicInteger counter;
    public final int total;
    /**
     * Shared list of events whose images loaded; events whose images failed are left out.
     */
    public final ArrayList<EventBean> results;
    public final EventBean event;

    public ImageLoadCounter(HomeFragment owner, AtomicInteger counter, int total, ArrayList<EventBean> results, EventBean event) {
        this.owner = owner;
        this.counter = counter;
        this.total = total;
        this.results = results;
        this.event = event;
    }

    public final void onLoadError(GlideException e, Object model) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        Objects.toString(model);
        StringDecoder.decode("", "");
        Objects.toString(e);
        // The last finished request sets up the banner
        if (counter.incrementAndGet() == total) {
            // With 3 events where one image fails, the third completion builds the banner from the
            // 2 events that loaded.
            HomeFragment.setupBanner(owner, results);
        }
    }

    public final void onLoadSuccess(Object resource, Object model) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        Objects.toString(model);
        results.add(event);
        if (counter.incrementAndGet() == total) {
            HomeFragment.setupBanner(owner, results);
        }
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        onLoadError(e, model);
        // Returning false leaves Glide's normal failure handling in place.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        onLoadSuccess(resource, model);
        // Returning false lets Glide deliver the resource as usual.
        return false;
    }
}
