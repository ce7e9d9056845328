/*
 * Binds group rows for a RecyclerView. Each row shows a group's name and, depending on the group's
 * access flag and type code, one of several icons or none. groupList maps row positions to group
 * ids, and those ids are looked up in the groups map to get the Group data. Binding attaches key,
 * touch, click, long-click and focus listeners that each keep a reference back to this adapter, so
 * state such as enabled, selectedView and focusHandler is shared through it. Glide requests on the
 * icon view are cleared when a row is recycled.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

import player.LogFormat;
import ui.ViewInflater;
import strings.StringDecoder;


import app.channel.LiveListEventHandler;
public final class GroupAdapter extends GroupBaseAdapter {

    /**
     * Read by GroupFocusListener: while false, focus changes neither change a row's selected state
     * nor reach selectView or focusHandler.
     */
    public boolean enabled;
    public boolean expanded;
    public boolean selectionPending;
    public Runnable pendingTask;

    /**
     * Maps row position to group id; rows at or past its size still get listeners but no name,
     * icon, tag or focus listener.
     */
    public ArrayList<Integer> groupList;

    /**
     * Last view passed to selectView, which may be null.
     */
    public View selectedView;

    /**
     * Raw map keyed by group id with Group values, as the casts in onBindViewHolder require; its
     * size is the item count.
     */
    public LinkedHashMap groups;
    public LiveListEventHandler focusHandler;
    public static final String TAG = StringDecoder.decode("", "");

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.group_item, parent, false);
        GroupViewHolder holder = new GroupViewHolder(itemView);
        holder.name = (TextView) itemView.findViewById(R.id.group_name);
        holder.icon = (ImageView) itemView.findViewById(R.id.group_type_icon);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final GroupViewHolder holder = (GroupViewHolder) viewHolder;
        // The absolute position captured here goes to the key, long-click and focus listeners,
        // while the touch and click listeners get the bind argument position.
        int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
        ImageView iconView = holder.icon;
        // Reset on every bind because a recycled holder may still be GONE from an earlier row that
        // had no icon.
        iconView.setVisibility(View.VISIBLE);
        holder.itemView.setOnKeyListener(new GroupKeyListener(absoluteAdapterPosition, 4, this));
        holder.itemView.setOnTouchListener(new GroupTouchListener(position, 2, this));
        holder.itemView.setOnClickListener(new GroupItemClickListener(this, position, 4));
        holder.itemView.setOnLongClickListener(new LongClickListener(this,absoluteAdapterPosition));
        if(groupList.size() > position){
            int groupId = groupList.get(position);

            String name = ((Group)groups.get(groupId)).name;
            holder.name.setText(name);

            // Restricted access is checked before the type, so a restricted group of type -5 shows
            // a lock icon, not the favorite icon.
            if( ((Group)groups.get(groupId)).restrictedAccess){
                // A static flag on Spark chooses which of the two lock images is used.
                if(Spark.primaryLockIcon){
                    iconView.setImageResource(R.mipmap.group_type_lock_0);
                }else{
                    iconView.setImageResource(R.mipmap.group_type_lock_1);
                }
            }else if( ((Group)groups.get(groupId)).type == -5){
                iconView.setImageResource(R.mipmap.group_type_favorite);
            }else if( ((Group)groups.get(groupId)).type == -4
                    ||  ((Group)groups.get(groupId)).type == 104){
                iconView.setImageResource(R.mipmap.group_type_playback);
            }else if( ((Group)groups.get(groupId)).type == -3  ){
                iconView.setImageResource(R.mipmap.group_type_all);
            }else{
                iconView.setVisibility(View.GONE);
            }
            holder.itemView.setTag(groupId);
            holder.itemView.setOnFocusChangeListener(new GroupFocusListener(this, holder, groupId, absoluteAdapterPosition));
        }
    }

    /**
     * Logs the group id and view, records the view as selectedView, and marks it selected; a null
     * view is recorded but nothing is marked.
     */
    public void selectView (int groupId, View view){
        String message = LogFormat.format("", "", new StringBuilder().append(StringDecoder.decode("", "")).append(view), groupId);
        Log.i(GroupAdapter.TAG, message);
        selectedView = view;
        if(view != null) view.setSelected(true);
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        super.onViewRecycled(holder);
        // Cancels any Glide work tied to the icon so a reused holder does not receive a load meant
        // for its earlier row.
        Glide.with(holder.itemView.getContext()).clear(holder.icon);
    }

}
