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
    public ArrayList sources;
    public int selectedIndex;
    public ChannelBean channel;
    public View.OnKeyListener keyListener;

    @Override
    public final int getItemCount() {
        return this.sources.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        EpisodeProgressViewHolder playbackProgressTracker = (EpisodeProgressViewHolder) holder;
        ChannelBean.SourcesBean sourcesBean = (ChannelBean.SourcesBean) this.sources.get(i);
        String subTitle = sourcesBean.getSubTitle();
        playbackProgressTracker.titleView.setText(subTitle);
        HistoryBean findHistory = HistoryCache.findHistory(this.channel.getChid(), "" + sourcesBean.getId());
        long j = 0L;
        if (!(findHistory == null || findHistory.lastPosition <= 0)) {
            j = findHistory.lastPosition;
        }
        int i2 = 0;
        if (!(findHistory == null || findHistory.duration <= 0)) {
            i2 = findHistory.duration;
        }
        MyProcessRelativeLayout myProcessRelativeLayout = playbackProgressTracker.progressView;
        if (i2 > 0) {
            myProcessRelativeLayout.setProgress(((int) j) * 100 / i2);
        } else {
            myProcessRelativeLayout.setProgress(0);
        }
        playbackProgressTracker.itemView.setTag(sourcesBean);
        playbackProgressTracker.itemView.setOnClickListener(new ClickListener(this, i, 5));
        playbackProgressTracker.itemView.setOnTouchListener(new TouchListener(this, playbackProgressTracker, i, 0));
        playbackProgressTracker.itemView.setOnFocusChangeListener(new HighlightFocusListener(5, this));
        playbackProgressTracker.itemView.setOnKeyListener(new EpisodeKeyListener(this, i, playbackProgressTracker));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        EpisodeProgressViewHolder playbackProgressTracker = new EpisodeProgressViewHolder(ViewInflater.inflate(viewGroup, R.layout.vod_new_episode_item, viewGroup, false));
        playbackProgressTracker.titleView = (TextView) playbackProgressTracker.itemView.findViewById(R.id.item_tv);
        playbackProgressTracker.progressView = (MyProcessRelativeLayout) playbackProgressTracker.itemView.findViewById(R.id.item_vod_new_episode);
        return playbackProgressTracker;
    }

}
