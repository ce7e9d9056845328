/*
 * Keeps three bounded queues in static fields: recently played (20), history (50) and favorites
 * (100). The constructor loads each one from Spark.cacheStore or creates it empty. record updates
 * the history and recent queues and writes both back, and updateFavorite writes the favorites
 * back. findHistory and getFavorites read the queues in reversed order. The static fields are set
 * only by the constructor, so it must run before the other methods are used.
 */
package app.auth;

import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.LimitQueue;

import strings.StringDecoder;

public final class HistoryCache {
    public static final String logTag       = StringDecoder.decode("", "");
    public static final String recentPlayKey  = StringDecoder.decode("", "");
    public static final String historyKey     = StringDecoder.decode("", "");
    public static final String favoriteQueueKey = StringDecoder.decode("", "");
    public static LimitQueue favoriteQueue;
    public static LimitQueue recentPlayQueue;
    public static LimitQueue historyQueue;

    public HistoryCache() {

        // A queue found in the cache is used as saved; only a missing entry gets a new empty queue
        // with its fixed capacity.
        Object cached = Spark.cacheStore.get(StringDecoder.decode("", ""));
        if (cached != null) {
            recentPlayQueue = (LimitQueue) cached;
        } else {
            recentPlayQueue = new LimitQueue(20);
        }

        cached = Spark.cacheStore.get(StringDecoder.decode("", ""));
        if (cached != null) {
            historyQueue = (LimitQueue) cached;
        } else {
            historyQueue = new LimitQueue(50);
        }

        cached = Spark.cacheStore.get(StringDecoder.decode("", ""));
        if (cached != null) {
            favoriteQueue = (LimitQueue) cached;
        } else {
            favoriteQueue = new LimitQueue(100);
        }
    }

    /**
     * Returns the first entry, in reverse of toArray order, whose chid and subId both match, or
     * null if none does or the queue is not loaded.
     */
    public static HistoryBean findHistory(int chid, String subId) {
        HistoryBean result = null;
        StringDecoder.decode("", "");
        if (historyQueue == null) {
            return null;
        }

        List items = reversedList(historyQueue.toArray());
        Iterator iter = items.iterator();

        while (iter.hasNext()) {
            HistoryBean entry = (HistoryBean) iter.next();


            if (entry.chid == chid && entry.subId.equals(subId)) {
                String logMsg = StringDecoder.decode("", "") + entry.lastPosition;
                Log.i(logTag, logMsg);
                result = entry;
                break;
            }
        }

        return result;
    }

    public static List reversedList(Object[] src) {
        // Arrays.asList wraps the array without copying, so Collections.reverse reorders that
        // array in place and the returned list is fixed-size.
        List result = Arrays.asList(src);
        Collections.reverse(result);
        return result;
    }

    // Puts a VOD item that starts playing at the head of the history and recent queues and saves them
    public static synchronized void record(ChannelBean channel, ChannelBean.SourcesBean source) {
        if (historyQueue == null || recentPlayQueue == null) {
            return;
        }
        // The source id is turned into a string so it compares with subId.
        HistoryBean bean = findHistory(channel.getChid(), "" + source.getId());
        if (bean == null) {
            bean = new HistoryBean();
            bean.chid = channel.getChid();
            bean.subId = "" + source.getId();
        } else {
            // An existing entry is removed from both queues before it is offered again, so
            // replaying an item moves it instead of duplicating it.
            historyQueue.remove(bean);
            recentPlayQueue.remove(bean);
        }
        bean.name = channel.getName().getInit();
        bean.subTitle = source.getSubTitle();
        bean.address = source.getAddress();
        bean.type = Constants.VIDEO_TYPE.BSVOD;
        bean.date = System.currentTimeMillis();
        historyQueue.offer(bean);
        recentPlayQueue.offer(bean);
        Spark.cacheStore.remove(historyKey);
        // The lifetime 60*60*24*365*10 is 315,360,000, ten years in seconds, which fits in an int.
        // The old entry is removed before each put.
        Spark.cacheStore.put(historyKey, historyQueue, 60 * 60 * 24 * 365 * 10);
        Spark.cacheStore.remove(recentPlayKey);
        Spark.cacheStore.put(recentPlayKey, recentPlayQueue, 60 * 60 * 24 * 365 * 10);
    }

    public final synchronized List getFavorites() {
        return reversedList(favoriteQueue.toArray());
    }

    /**
     * Replaces every favorite whose chid matches, using idx as its position in iteration order.
     * The queue is saved even when nothing matched.
     */
    public final synchronized void updateFavorite(ChannelBean updated) {
        int idx = 0;
        Iterator iter = favoriteQueue.iterator();

        while (iter.hasNext()) {
            ChannelBean ch = (ChannelBean) iter.next();
            if (ch.getChid() == updated.getChid()) {
                favoriteQueue.set(idx, updated);
            }
            ++idx;
        }

        Spark.cacheStore.remove(favoriteQueueKey);
        Spark.cacheStore.put(favoriteQueueKey, favoriteQueue, 60 * 60 * 24 * 365 * 10);
    }

}
