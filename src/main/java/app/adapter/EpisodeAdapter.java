/*
 * Binds episode sources, each a ChannelBean.SourcesBean from the inherited items list, into
 * item_vod_episode rows. The row whose index equals selected gets the selected state and the
 * playing icon, and its view is recorded as focusedView. Each bind always attaches a touch
 * listener. It adds focus, key and click listeners only when the matching listener field is set,
 * so those fields must be assigned before rows are bound.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.unknown.p2.android.R;

import org.bitspark.android.beans.ChannelBean;

import ui.ViewInflater;

public final class EpisodeAdapter extends SideMenuListAdapter {

    public EpisodeAdapter() {
        super(null);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
       // focusedView is only written here and never cleared, so it keeps the last selected row
       // that was bound, even after that row is recycled.
       if (selected == position) {
            focusedView = holder.itemView;
        }
        holder.itemView.setSelected(selected == position);
        ChannelBean.SourcesBean sourcesBean = (ChannelBean.SourcesBean) items.get(position);
       if (position == selected) {
            holder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playingIcon.setVisibility(View.GONE);
        }
        String name = sourcesBean.getSubTitle();
        holder.title.setText(name);

        if (focusListener != null) {
            holder.itemView.setOnFocusChangeListener(new EpisodeFocusListener(this, holder, sourcesBean, position));
        }
        // The trailing argument picks the TouchListener's behaviour, as the mode numbers do in
        // ClickListener and KeyListener below.
        holder.itemView.setOnTouchListener(new TouchListener(this, holder, position, 1));
        if (keyListener != null) {
            holder.itemView.setOnKeyListener(new KeyListener(0, this));
        }
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new ClickListener(this, position, 6));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.item_vod_episode, parent, false);
        EpisodeViewHolder holder = new EpisodeViewHolder(v);
        holder.title = (TextView) v.findViewById(R.id.item_tv);
        holder.playingIcon = (ImageView) v.findViewById(R.id.iv_playing);
        return holder;
    }
}
