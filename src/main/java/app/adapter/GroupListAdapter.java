/*
 * Shows second-level groups as a row of names with an optional lock or favorite icon and an
 * underline for the selected entry. The constructor copies the given groups into its own
 * SparseArray and keeps their keys in ascending order, so row i shows the i-th smallest group id.
 * When the selected row, taken from the inherited position, is bound and differs from the last
 * reported row, a what-3 message carrying the group id and URL is sent to the PageMessageHandler.
 * A selected row also runs a two-stage property animation when targetPosition is not negative.
 */
package app.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.ScaleAnimatorListener;

import ui.ViewInflater;
import strings.StringDecoder;


import app.channel.PageMessageHandler;
public final class GroupListAdapter extends FocusAdapter {


    public final FragmentActivity activity;
    public final PageMessageHandler handler;
    public static final String LOG_TAG = StringDecoder.decode("", "");
    /**
     * Filled entry by entry in the constructor, so it holds the same Group objects under the same
     * ids as the caller's array, in a separate SparseArray.
     */
    public final SparseArray groups = new SparseArray();

    /**
     * Group ids in ascending order; its index is the row position used in onBindViewHolder.
     */
    public final ArrayList sortedKeys = new ArrayList();

    /**
     * Position last reported to the handler; starting at 0 means that while position is 0, binding
     * row 0 sends no message.
     */
    public int selectedPosition = 0;
    public int clickedPosition = 0;

    public GroupListAdapter(SparseArray groups,FragmentActivity activity, PageMessageHandler handler) {
        super(2);
        this.activity = activity;
        this.handler =  handler;

        for(int i = 0; i< groups.size(); i++){
            int groupId = groups.keyAt(i);
            Group group = (Group)groups.valueAt(i);
            this.groups.put(groupId, group);
        }

        // Keys are collected and then sorted, so ids {12, 4, 9} give sortedKeys [4, 9, 12] and row
        // 2 shows group 12.
        HashSet set = new HashSet();
        for(int i = 0; i< groups.size(); i++){
            int groupId = groups.keyAt(i);
            set.add(groupId);
        }

        this.sortedKeys.addAll(set);
        Collections.sort(this.sortedKeys);
    }

    @Override
    public int getItemCount() {
       return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        GroupListViewHolder holder = (GroupListViewHolder)viewHolder;
        boolean selected = (position == super.position);
        holder.itemView.setSelected(selected);
        int groupId = (int)this.sortedKeys.get(position);

        Log.i(LOG_TAG, StringDecoder.decode("", "") + this.groups.size() + StringDecoder.decode("", "") + groupId + StringDecoder.decode("", "") + ((Group)this.groups.get(groupId)).name);

        // Parts of the name that match the decoded pattern are removed before display; the log
        // line above shows the name before this.
        String groupName = ((Group)this.groups.get(groupId)).name.replaceAll(StringDecoder.decode("", ""), "");
        String groupUrl= ((Group)this.groups.get(groupId)).url;

        ImageView iconView = holder.icon;
        // Reset on each bind because a recycled holder may still be GONE from an earlier row.
        iconView.setVisibility(View.VISIBLE);
        // Restricted access wins over type, and only type -5 gets an icon otherwise; any other
        // type hides it.
        if(((Group)groups.get(groupId)).restrictedAccess){
            if(Spark.primaryLockIcon){
                iconView.setImageResource(R.mipmap.group_type_lock_0);
            }else{
                iconView.setImageResource(R.mipmap.group_type_lock_1);
            }
        }
        else if( ((Group)groups.get(groupId)).type == -5){
            iconView.setImageResource(R.mipmap.group_type_favorite);
        }else{
            iconView.setVisibility(View.GONE);
        }

        TextView nameView = holder.name;
        nameView.setText(groupName);
        nameView.setTag(groupId);

        ImageView underlineView = holder.underline;
        if (selected) {

            if(super.targetPosition >= 0){
                underlineView.setImageResource(R.mipmap.underline);

                // Sets the view's tag under scale_animator_id to true before the new animation
                // starts.
                nameView.setTag(R.id.scale_animator_id, true);
                // Cancels any running ViewPropertyAnimator on the name so it cannot compete with
                // the animators started below.
                nameView.animate().cancel();
                nameView.setVisibility(View.VISIBLE);
                // First stage moves two decoded properties from 1 to 1.25 over 220 ms, then the
                // second stage moves them from 1.25 to 1.1 over 100 ms, so the sequence lasts 320
                // ms and ends at 1.1.
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(nameView, StringDecoder.decode("", ""), 1f, 1.25f);
                animatorX.setDuration(220);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(nameView, StringDecoder.decode("", ""), 1f, 1.25f);
                animatorY.setDuration(220);

                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorX, animatorY);

                ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(nameView, StringDecoder.decode("", ""), 1.25f, 1.1f);
                animatorX2.setDuration(100);
                ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(nameView, StringDecoder.decode("", ""), 1.25f, 1.1f);
                animatorY2.setDuration(100);

                AnimatorSet set2 = new AnimatorSet();
                set2.playTogether(animatorX2, animatorY2);

                AnimatorSet set3 = new AnimatorSet();
                set3.playSequentially(set, set2);
                set3.start();
                // The listener is attached to the first stage only, not to the whole sequence.
                set.addListener(new ScaleAnimatorListener(nameView));
            }else{
                underlineView.setImageResource(R.mipmap.underline_gray);

                // Without focus, the selected row is put back to scale 1 so it does not keep an
                // earlier enlarged size.
                nameView.setScaleY(1.0f);
                nameView.setScaleX(1.0f);
            }

            nameView.setTextColor(0xffffffff);
            // Reports a newly selected row once: pending what-3 messages are removed, then one is
            // sent with arg1 as the group id and obj as the URL.
            if(selectedPosition != position){
                handler.removeMessages(3);
                Message msg = Message.obtain(handler, 3, groupId, 0);
                msg.obj = groupUrl;
                handler.sendMessage(msg);
                selectedPosition = position;
            }

        } else {
            nameView.setTextColor(0x8fffffff);
            // Resource 0 clears the underline on rows that are not selected.
            underlineView.setImageResource(0);

        }

        // A new click listener is made on every bind, tied to this row's group id and holder.
        holder.itemView.setOnClickListener(new GroupClickListener(this,groupId,holder));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.vod_group_item, parent, false);

        GroupListViewHolder holder = new GroupListViewHolder(view);
        holder.icon = (ImageView)view.findViewById(R.id.group_type_icon);
        holder.name = (TextView)view.findViewById(R.id.group_name);
        holder.underline = (ImageView)view.findViewById(R.id.underline);

        // The root view is kept on the holder alongside the icon, name and underline.
        holder.root = view.findViewById(R.id.root_vod_child);
        return holder;
    }

}
