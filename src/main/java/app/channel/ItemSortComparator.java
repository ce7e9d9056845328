package app.channel;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/** Channels of the "All A-Z" group in alphabetical order. */
public final class ItemSortComparator implements Comparator<ChannelBean> {
    @Override
    public int compare(ChannelBean a, ChannelBean b) {
        return a.getName().getInit().compareToIgnoreCase(b.getName().getInit());
    }
}
