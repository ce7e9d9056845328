package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;

import ui.ViewInflater;
import app.auth.ChannelGroups;
import app.auth.EpgCache;
import app.channel.LiveListEventHandler;
import strings.StringDecoder;
import player.LogFormat;
import player.ChannelManager;

public final class MyChannelAdapter extends GroupBaseAdapter {
    public static final String TAG = StringDecoder.decode("", "");
    public View focusedView;
    public final ArrayList channels = new ArrayList<>();
    public boolean focusEnabled = true;
    public boolean longPressed = false;
    public int groupId;
    public final LiveListEventHandler presenter;
    public LiveListEventHandler clickHandler;

    public MyChannelAdapter(int groupId, LiveListEventHandler owner, ArrayList data) {
        super();
        this.groupId = groupId;
        this.channels.addAll(data);
        this.presenter = owner;
    }

    public final int findSelectedIndex() {
        int playingGroupId = ChannelManager.getInstance().groupId;
        String tag = TAG;
        if (groupId == playingGroupId) {
            int index = channels.indexOf(ChannelManager.getInstance().currentChannel);
            String message = LogFormat.format("", "", new StringBuilder(), index);
            Log.i(tag, message);
            return index;
        }

        String message = StringDecoder.decode("", "");
        Log.i(tag, message);
        return 0;
    }

    public final void setFocusedView(View view) {
        String message = StringDecoder.decode("", "") + view;
        Log.i(TAG, message);
        focusedView = view;  // Use the parameter passed into the method
    }

    @Override
    public final int getItemCount() {
        return channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyChannelViewHolder viewHolder = (MyChannelViewHolder) holder;
        final int adapterPosition = viewHolder.getAbsoluteAdapterPosition();
        ChannelBean item = (ChannelBean) channels.get(adapterPosition);  // Get the channel from the arrayList
        int epgChannelId = EpgCache.getEpgChannelId(item);
        String channelName = item.getName().getInit();  // Get the channel's initial string
        ArrayList currentEpg = EpgCache.getCurrentEpg(epgChannelId);
        String epg = (currentEpg != null && !currentEpg.isEmpty() ? ((EpgBeans.EpgBean) currentEpg.get(0)).getName() : "");
        boolean epgEmpty = TextUtils.isEmpty(epg);
        viewHolder.logo.setVisibility(View.GONE); // Hide the view
        viewHolder.itemView.setOnFocusChangeListener(new ChannelFocusListener(this, adapterPosition, item));
        viewHolder.itemView.setOnClickListener(new GroupItemClickListener(this, position, 3));  // Set the click listener
        viewHolder.itemView.setOnTouchListener(new GroupTouchListener(position, 1, this));  // Set the touch listener
        viewHolder.itemView.setOnLongClickListener(new ChannelLongClickListener(this, adapterPosition));  // Set the long click listener
        viewHolder.itemView.setOnKeyListener(new GroupKeyListener(adapterPosition, 3, this));  // Set the key listener
        ChannelBean.LogoBean.ImageBean logoImages = item.getLogo().getImage();
        String imageUrl = (TextUtils.isEmpty(logoImages.getBig()) ? logoImages.getSmall() : logoImages.getBig());  // Get the image url
        String displayName = channelName;  // Set the initial text
        if (groupId == -3 || item.getSid() <= 0) {  // the all group (-3), or the channel has no sid
            displayName = channelName;
        } else {  // Prefix the text with the channel's sid
            displayName = item.getSid() + StringDecoder.decode("", "") + channelName;
        }
        viewHolder.name.setText(displayName);  // Set the text in the viewHolder
        if (epgEmpty) {  // Check if the EPG title is empty
            viewHolder.program.setVisibility(View.GONE);  // Hide the view
            viewHolder.topView.setVisibility(View.VISIBLE);  // Display the top view
        } else {
            viewHolder.program.setVisibility(View.VISIBLE);  // Show the view
            viewHolder.topView.setVisibility(View.GONE);  // Hide the top view
            viewHolder.program.setText(epg);  // Set the text in the view
        }

        viewHolder.itemView.setTag(item);  // Tag the item view with its channel

        if (ChannelGroups.favoriteIds.contains("" + item.getChid())) {  // Check if the channel ID is in the favoriteIds
            viewHolder.typeIcon.setVisibility(View.VISIBLE);  // Show the image view
        } else {  // Set the image view visibility
            viewHolder.typeIcon.setVisibility(View.GONE);  // Hide the image view
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.my_channel_item, parent, false);
        MyChannelViewHolder holder = new MyChannelViewHolder(view);
        holder.typeIcon = (ImageView) view.findViewById(R.id.channel_type_icon);
        holder.name = (TextView) view.findViewById(R.id.channel_name);
        holder.topView = (TextView) view.findViewById(R.id.topView); // Shown when there is no EPG title
        holder.program = (TextView) view.findViewById(R.id.program_item); // EPG title
        holder.logo = (ImageView) view.findViewById(R.id.channel_logo);
        return holder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        MyChannelViewHolder viewHolder = (MyChannelViewHolder) holder;
        super.onViewRecycled(viewHolder);
        // Cancel any pending image loads
        Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.typeIcon);
        Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.logo);
    }
}
