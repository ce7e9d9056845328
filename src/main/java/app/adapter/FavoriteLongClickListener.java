/*
 * Toggles a channel's favorite status on long press and keeps the favorites view in step. It edits
 * the shared queue in HistoryCache, saves that queue to Spark.cacheStore and rebuilds GroupCache.
 * It then moves the ChannelListAdapter highlight to the pressed row. Channels of level 18 or
 * higher are ignored. Inside the favorites groups (groupId -5 or -20), a removal reloads the list
 * from Spark.history. Focus then goes to the previous row, or to the group list through
 * VodFragment's handler when no favorites remain.
 */
package app.adapter;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import io.unknown.p2.android.R;

import java.util.Iterator;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.auth.HistoryCache;
import app.auth.GroupCache;
import app.channel.VodFragment;
import storage.CacheStore;
import toast.ToastUtil;
import player.FocusArea;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
   public final ChannelListAdapter adapter;
   public final ChannelBean channel;
   public final int channelId;
   /**
    * Adapter index captured when the listener was created; it picks the neighbour to focus after a
    * removal.
    */
   public final int position;

   public FavoriteLongClickListener(ChannelListAdapter adapter, ChannelBean channel, int channelId, int position) {
      this.adapter = adapter;
      this.channel = channel;
      this.channelId = channelId;
      this.position = position;
   }

   @Override
   public final boolean onLongClick(View v) {
      // Returning true consumes the press, so restricted channels never change favorite state.
      if(this.channel.getLevel() >= 18) {
         return true;
      }

      // favoriteIds holds ids as strings, so the int id is concatenated with "" before the lookup.
      if(GroupCache.favoriteIds.contains(this.channelId + "")) {
         ToastUtil.makeText(this.adapter.context, Toast.LENGTH_SHORT, this.channel.getName().getInit() + " " + this.adapter.context.getString(R.string.remove_fav)).show();
         HistoryCache store = Spark.history;
         // The queue is iterated and saved while holding the lock on the Spark.history instance;
         // every entry with a matching chid is removed, not only the first.
         synchronized(store) {
            Iterator iterator = HistoryCache.favoriteQueue.iterator();
            while(iterator.hasNext()) {
               if(((ChannelBean)iterator.next()).getChid() == this.channel.getChid()) {
                  iterator.remove();
               }
            }
            // The old entry is removed before the put, so the stored copy is replaced by the
            // edited queue, with the same lifetime argument used when adding.
            Spark.cacheStore.remove(HistoryCache.favoriteQueueKey);
            Spark.cacheStore.put(HistoryCache.favoriteQueueKey, HistoryCache.favoriteQueue, 315360000);
         }
         GroupCache.rebuild();
         int prevIndex;
         // Outside the favorites groups the row stays, so only the highlight moves: the old
         // adapter.position and the pressed row are both redrawn.
         if(this.adapter.groupId != -5 && this.adapter.groupId != -20) {
            this.adapter.notifyItemChanged(this.adapter.position);
            this.adapter.focusedPosition = this.adapter.recyclerView.getChildLayoutPosition(v);
            this.adapter.position = this.adapter.recyclerView.getChildLayoutPosition(v);
            this.adapter.notifyItemChanged(this.adapter.position);
         } else {
            // In a favorites group the removed channel has to disappear, so the list contents are
            // swapped for Spark.history.getFavorites().
            this.adapter.channels.clear();
            this.adapter.channels.addAll(Spark.history.getFavorites());
            this.adapter.notifyItemRemoved(this.position);
            this.adapter.notifyDataSetChanged();
            // Removing row 3 focuses row 2. Removing row 0 keeps focus on row 0 while rows remain.
            // Removing the only row leaves prevIndex at -1.
            prevIndex = this.position - 1;
            if(this.position == 0 && !this.adapter.channels.isEmpty()) {
               prevIndex = 0;
            }

            if(prevIndex >= 0) {
               this.adapter.notifyItemChanged(prevIndex);
               this.adapter.focusedPosition = prevIndex;
               this.adapter.position = prevIndex;
               this.adapter.notifyItemChanged(this.adapter.position);
            } else {
               // The list is now empty
               VodFragment.handler.removeMessages(3);
               // Pending what=3 messages are cleared first so only one is queued; arg1 carries -5.
               // The early return skips the channel-list focus set below.
               Message message = Message.obtain(VodFragment.handler, 3, -5, 0);
               VodFragment.handler.sendMessage(message);
               Spark.handler.sendEmptyMessage(108);
               VodFragment.focusArea = FocusArea.GROUP_LIST;
               return true;
            }
         }
      } else {
         ToastUtil.makeText(this.adapter.context, Toast.LENGTH_SHORT, this.channel.getName().getInit() + " " + this.adapter.context.getString(R.string.favorited)).show();
         // offer appends the channel, then the queue is saved with the same remove-then-put step
         // as a removal.
         HistoryCache.favoriteQueue.offer(this.channel);
         CacheStore cacheStore = Spark.cacheStore;
         String cacheKey = HistoryCache.favoriteQueueKey;
         cacheStore.remove(cacheKey);
         Spark.cacheStore.put(cacheKey, HistoryCache.favoriteQueue, 315360000);
         GroupCache.rebuild();
         // In group -5 the visible list depends on the favorites, so every row is redrawn.
         if(this.adapter.groupId == -5) {
            this.adapter.notifyDataSetChanged();
         }

         this.adapter.notifyItemChanged(this.adapter.position);
         this.adapter.focusedPosition = this.adapter.recyclerView.getChildLayoutPosition(v);
         this.adapter.position = this.adapter.recyclerView.getChildLayoutPosition(v);
         this.adapter.notifyItemChanged(this.adapter.position);
      }

      // Both paths that keep rows leave focus in the channel list.
      VodFragment.focusArea = FocusArea.CHANNEL_LIST;
      return true;
   }
}
