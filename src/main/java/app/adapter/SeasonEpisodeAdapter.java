/*
 * Shows the episodes of one season as tiles, each with its subtitle and a bar showing how far it
 * was watched. The watch history is looked up by this channel and the source id. Every bind
 * attaches click, touch, focus and key listeners that carry the tile's position, and the touch
 * listener records that position in selectedIndex. The sources list and channel must be set before
 * the RecyclerView first asks for the item count or binds a row.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.unknown.p2.android.R;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.view.MyProcessRelativeLayout;

import app.auth.HistoryCache;

import ui.ViewInflater;

public final class SeasonEpisodeAdapter extends RecyclerView.Adapter {
    public ItemSelectListener listener;
    public int mode;
    /**
     * Holds ChannelBean.SourcesBean items; getItemCount reads it without a null check.
     */
    public ArrayList sources;
    public int selectedIndex;
    public ChannelBean channel;
    public View.OnKeyListener keyListener;

    @Override
    public final int getItemCount() {
        return this.sources.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeProgressViewHolder episodeHolder = (EpisodeProgressViewHolder) holder;
        ChannelBean.SourcesBean sourcesBean = (ChannelBean.SourcesBean) this.sources.get(position);
        String subTitle = sourcesBean.getSubTitle();
        episodeHolder.titleView.setText(subTitle);
        // The history is keyed by the channel id and by the source id as a string.
        HistoryBean history = HistoryCache.findHistory(this.channel.getChid(), "" + sourcesBean.getId());
        long lastPosition = 0L;
        // Missing history or a stored value of zero or less leaves the default of zero.
        if (!(history == null || history.lastPosition <= 0)) {
            lastPosition = history.lastPosition;
        }
        int duration = 0;
        if (!(history == null || history.duration <= 0)) {
            duration = history.duration;
        }
        MyProcessRelativeLayout progressView = episodeHolder.progressView;
        if (duration > 0) {
            // Whole-number percentage watched: for example, 1500 of 6000 gives 1500*100/6000 = 25.
            // It divides only when duration is positive, so a title without history shows an empty
            // bar.
            progressView.setProgress(((int) lastPosition) * 100 / duration);
        } else {
            progressView.setProgress(0);
        }
        // The tag carries the source bean for code that has only the view.
        episodeHolder.itemView.setTag(sourcesBean);
        episodeHolder.itemView.setOnClickListener(new ClickListener(this, position, 5));
        episodeHolder.itemView.setOnTouchListener(new TouchListener(this, episodeHolder, position, 0));
        episodeHolder.itemView.setOnFocusChangeListener(new HighlightFocusListener(5, this));
        episodeHolder.itemView.setOnKeyListener(new EpisodeKeyListener(this, position, episodeHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The text and progress views are looked up once here and kept on the holder, so binding
        // does not search the view tree.
        EpisodeProgressViewHolder holder = new EpisodeProgressViewHolder(ViewInflater.inflate(parent, R.layout.vod_new_episode_item, parent, false));
        holder.titleView = (TextView) holder.itemView.findViewById(R.id.item_tv);
        holder.progressView = (MyProcessRelativeLayout) holder.itemView.findViewById(R.id.item_vod_new_episode);
        return holder;
    }

}
