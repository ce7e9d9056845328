/*
 * Builds the list HistoryAdapter shows, ignoring the constraint. It walks adapter.items and drops
 * entries of restricted channels unless Spark.adultEnabled is set. It also drops live and playback
 * entries whose channel, or EPG program, can no longer be found. Entries with no type are given
 * one taken from their address, written back onto the bean. publishResults swaps adapter.items for
 * the result, so each later pass starts from the previously filtered list, not the list first
 * passed in.
 */
package app.adapter;

import android.widget.Filter;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;

import app.auth.ChannelGroups;
import app.auth.EpgCache;
import strings.StringDecoder;

public final class HistoryFilter extends Filter {
   public final HistoryAdapter adapter;

   public HistoryFilter(HistoryAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public final FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      ArrayList filtered = new ArrayList();
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      this.adapter.items.size();
      this.adapter.type.name();
      if(this.adapter.items != null) {
         for(int i = 0; i < this.adapter.items.size(); ++i) {
            HistoryBean bean = (HistoryBean)this.adapter.items.get(i);
            // Entries of channels with level 18 or above are skipped unless Spark.adultEnabled is set
            if(!Spark.adultEnabled) {
               // The level check covers live, playback and VOD entries; STATIC and untyped entries
               // skip it.
               if(bean.type != Constants.VIDEO_TYPE.BSLIVE && bean.type != Constants.VIDEO_TYPE.BSPALYBACK) {
                  if(bean.type == Constants.VIDEO_TYPE.BSVOD) {
                     if(ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null && ((ChannelBean)ChannelGroups.channelsById.get(bean.chid)).getLevel() >= 18) {
                        String tag = StringDecoder.decode("", "");
                        String message = StringDecoder.decode("", "");
                        Log.i(tag, message);
                        continue;
                     }
                  }
               } else if(ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null && ((ChannelBean)ChannelGroups.channelsById.get(bean.chid)).getLevel() >= 18) {
                  String tag = StringDecoder.decode("", "");
                  String message = StringDecoder.decode("", "");
                  Log.i(tag, message);
                  continue;
               }
            }

            // Live entries survive only while their channel is still in channelsById.
            if(bean.type == Constants.VIDEO_TYPE.BSLIVE) {
               if(ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null) {
                  filtered.add(bean);
               }
            } else if(bean.type == Constants.VIDEO_TYPE.BSPALYBACK) {
               // Playback entries also need their program (chid, subId) to still exist in
               // EpgCache.
               if(ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null && EpgCache.findEpgBean(bean.chid, bean.subId) != null) {
                  filtered.add(bean);
               }
            } else if(bean.type == Constants.VIDEO_TYPE.BSVOD) {
               filtered.add(bean);
            } else if(bean.type == Constants.VIDEO_TYPE.STATIC) {
               filtered.add(bean);
            } else if(bean.type == null && bean.address != null) {
               // Entries without a type get one derived from their address
               if(bean.address.contains(StringDecoder.decode("", ""))) {
                  // Entries typed here skip both the level check and the channel lookup in this
                  // pass. From the next pass on they are checked under their new type. Untyped
                  // entries with a null address match no branch and are dropped.
                  filtered.add(bean);
                  bean.type = Constants.VIDEO_TYPE.BSLIVE;
               } else if(bean.address.contains(StringDecoder.decode("", ""))) {
                  // A second address marker yields playback when EpgCache still has the program,
                  // VOD otherwise.
                  if(EpgCache.findEpgBean(bean.chid, bean.subId) == null) {
                     filtered.add(bean);
                     bean.type = Constants.VIDEO_TYPE.BSVOD;
                  } else {
                     filtered.add(bean);
                     bean.type = Constants.VIDEO_TYPE.BSPALYBACK;
                  }
               } else {
                  // Any other address becomes VOD.
                  filtered.add(bean);
                  bean.type = Constants.VIDEO_TYPE.BSVOD;
               }
            }
         }
      }
      filterResults.count = filtered.size();
      filterResults.values = filtered;
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      this.adapter.type.name();
      return filterResults;
   }

   @Override
   public final void publishResults(CharSequence constraint, FilterResults results) {
      // The adapter now holds the filtered list itself; entries dropped here cannot return in
      // later passes.
      this.adapter.items = (List)results.values;
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      this.adapter.type.name();
      // Rows can vanish anywhere in the list, so the whole adapter is refreshed.
      this.adapter.notifyDataSetChanged();
   }
}
