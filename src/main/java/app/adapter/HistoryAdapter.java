/*
 * Shows history entries (HistoryBean) with a visit time, a name and a second line. That line is
 * the current EPG program for live channels that still exist. For every other entry it is the
 * formatted lastPosition plus the subtitle. The constructor starts a HistoryFilter pass; Filter
 * works asynchronously and later replaces items and refreshes the adapter. Selection comes from
 * SelectableAdapter: the selected row is marked selected and gets the focus background only while
 * pendingPosition is non-negative.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.unknown.p2.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;

import app.auth.ChannelGroups;
import app.auth.EpgCache;
import strings.StringDecoder;
import ui.ViewInflater;

public final class HistoryAdapter extends SelectableAdapter implements Filterable {
   public ItemSelectListener listener;
   /**
    * Shared formatter for the visit time; it is used only while binding rows.
    */
   public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
   public List items;

   static {
      StringDecoder.decode("", "");
   }

   public HistoryAdapter(List items, VIDEO_TYPE type) {
      super(type);
      this.items = items;
      (new HistoryFilter(this)).filter(null);
   }

   @Override
   public final Filter getFilter() {
      return new HistoryFilter(this);
   }

   @Override
   public final int getItemCount() {
      // A null list counts as zero rows.
      return this.items == null?0:this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      HistoryViewHolder holder = (HistoryViewHolder)viewHolder;
      // Example: selectedPosition 2 and pendingPosition -1 leave row 2 selected but with the
      // unfocus background and text color.
      int highlighted = 1;
      boolean selected;
      if(position == this.selectedPosition) {
         selected = true;
      } else {
         selected = false;
      }

      if(!selected || this.pendingPosition < 0) {
         highlighted = 0;
      }
      holder.itemView.setSelected(selected);
      HistoryBean bean = (HistoryBean)this.items.get(position);
      holder.visitAt.setText(this.dateFormat.format(bean.date));
      holder.name.setText(bean.name);
      // Both the map lookup and the null check guard against channels that have left
      // ChannelGroups; those fall through to the position display.
      if(bean.type == VIDEO_TYPE.BSLIVE && ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null) {
         int epgChannelId;
         // A channel with a positive getEpgSameAs borrows the EPG of that other channel id.
         if(((ChannelBean)ChannelGroups.channelsById.get(Integer.valueOf(bean.chid))).getEpgSameAs() > 0) {
            epgChannelId = ((ChannelBean)ChannelGroups.channelsById.get(Integer.valueOf(bean.chid))).getEpgSameAs();
         } else {
            epgChannelId = bean.chid;
         }

         TextView programNow = holder.programNow;
         ArrayList epg = EpgCache.getCurrentEpg(epgChannelId);
         String programName;
         // The first entry of the current EPG list is shown; the text is empty when there is none.
         if(epg != null && !epg.isEmpty()) {
            programName = ((EpgBeans.EpgBean)epg.get(0)).getName();
         } else {
            programName = "";
         }

         programNow.setText(programName);
      } else {
         TextView programNow = holder.programNow;
         Long lastPosition = bean.lastPosition;
         // The formatter and its time zone are built anew on each bind, separate from the shared
         // visit-time formatter.
         SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.CHINESE);
         format.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
         programNow.setText(format.format(lastPosition) + " " + bean.subTitle);
      }

      // The focused row gets the focus background and one text color; all other rows get the
      // unfocus background and another color.
      if(highlighted != 0) {
         holder.name.setTextColor(-1);
         holder.itemView.setBackgroundResource(io.unknown.p2.android.R.drawable.history_focus_bg);
      } else {
         holder.name.setTextColor(-1342177281);
         holder.itemView.setBackgroundResource(io.unknown.p2.android.R.drawable.history_unfocus_bg);
      }

      // The listener captures the position at bind time, so it goes stale if rows shift without a
      // rebind.
      holder.itemView.setOnClickListener(new ClickListener(this, position, 0));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Child views are looked up once here and reused by every later bind of this holder.
      View view = ViewInflater.inflate(parent, R.layout.history_item, parent, false);
      HistoryViewHolder holder = new HistoryViewHolder(view);
      holder.name = (TextView)view.findViewById(R.id.history_name);
      holder.programNow = (TextView)view.findViewById(R.id.program_now);
      holder.visitAt = (TextView)view.findViewById(R.id.visit_at);
      return holder;
   }
}
