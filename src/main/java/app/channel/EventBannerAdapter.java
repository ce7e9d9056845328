/*
 * Shows the service's events as banner pages and fills each page's image view with the picture
 * named by the event bean, loading it through Glide. The owning HomeFragment is kept in a field,
 * but no code here reads it.
 */
package app.channel;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

import org.bitspark.android.beans.EventBean;

/** Banner pages of the service's events (their pictures are already cached by ChannelEventsCallback). */
public final class EventBannerAdapter extends BannerImageAdapter<EventBean> {
    public final HomeFragment owner;

    public EventBannerAdapter(HomeFragment owner, ArrayList<EventBean> list) {
        super(list);
        this.owner = owner;
    }

    @Override
    public final void onBindView(BannerImageHolder holder, EventBean data, int position, int size) {
        // Glide is bound to the page's own image view. Its request therefore follows that view's
        // lifecycle, and a recycled page replaces any earlier load.
        Glide.with(holder.imageView).load(data.image).into(holder.imageView);
    }
}
