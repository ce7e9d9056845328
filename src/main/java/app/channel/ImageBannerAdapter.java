/*
 * Shows the single built-in picture as a banner page. Here the event bean's image field holds an
 * Android drawable resource id, not a URL.
 */
package app.channel;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

import org.bitspark.android.beans.EventBean;

/** Banner page of the built-in picture, shown until the service's events arrive. */
public final class ImageBannerAdapter extends BannerImageAdapter<EventBean> {
    public final HomeFragment owner;

    public ImageBannerAdapter(HomeFragment owner, ArrayList<EventBean> list) {
        super(list);
        this.owner = owner;
    }

    @Override
    public final void onBindView(BannerImageHolder holder, EventBean data, int position, int size) {
        // The cast requires image to be an Integer. Any other value throws ClassCastException
        // while the page binds.
        holder.imageView.setImageResource((Integer) data.image);
    }
}
