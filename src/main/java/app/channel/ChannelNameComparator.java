/*
 * Compares initial names ignoring case, so capital letters do not change the alphabetical order.
 */
package app.channel;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/** Search results by channel name. */
public final class ChannelNameComparator implements Comparator<ChannelBean> {
    @Override
    public int compare(ChannelBean a, ChannelBean b) {
        return a.getName().getInit().compareToIgnoreCase(b.getName().getInit());
    }
}
