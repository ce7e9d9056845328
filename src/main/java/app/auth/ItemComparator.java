/*
 * Sorts in ascending order; Integer.compare avoids the overflow that subtracting far-apart ids
 * could cause.
 */
package app.auth;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/** Orders the tags of a VOD group model by id. */
public final class ItemComparator implements Comparator<ChannelBean.TagsBean> {
    @Override
    public final int compare(ChannelBean.TagsBean a, ChannelBean.TagsBean b) {
        return Integer.compare(a.getId(), b.getId());
    }
}
