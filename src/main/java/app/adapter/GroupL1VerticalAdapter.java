/*
 * Backs a vertical list of groups taken from a SparseArray, shown in ascending key order. Binding
 * the row at the inherited position marks it selected, styles it by whether targetPosition is set,
 * and, when that row differs from the last one reported, sends the handler message 2 carrying that
 * group's sub-groups. selectedPosition remembers the last reported row so rebinding the same row
 * doesn't resend. currentGroupId is overwritten on every bind, so it names the selected group only
 * while sendSelectedGroup runs from inside a bind.
 */
package app.adapter;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import java.util.Arrays;
import java.util.HashSet;

import org.bitspark.android.beans.GroupL1;

import strings.StringDecoder;
import ui.ViewInflater;


import app.channel.PageMessageHandler;
public final class GroupL1VerticalAdapter extends FocusAdapter {
    public static final String LOG_TAG = StringDecoder.decode("", "");
    /**
     * Row n shows the group stored under groupKeys[n].
     */
    public final Integer[] groupKeys;
    public final SparseArray groups;
    public final PageMessageHandler handler;
    /**
     * Last row reported to the handler; starting at 0 means row 0 sends nothing when first bound
     * as selected.
     */
    public int selectedPosition = 0;
    /**
     * Key of the row bound most recently, read by sendSelectedGroup.
     */
    public int currentGroupId = 0;

    public GroupL1VerticalAdapter(SparseArray groups, FragmentActivity activity, PageMessageHandler handler) {
        super(11);
        activity.getResources().getDrawable(io.unknown.p2.android.R.drawable.group_l1_bg);
        this.handler = handler;
        this.groups = groups;
        HashSet keys = new HashSet();
        for (int i = 0; i < groups.size(); i++) {
            keys.add(groups.keyAt(i));
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + groups.keyAt(i));
        }
        // groupKeys refers to this same array, so sorting it below also orders the field; e.g.
        // keys 7, 2, 5 give rows 2, 5, 7.
        Integer[] sortedKeys = (Integer[]) keys.toArray(new Integer[keys.size()]);
        this.groupKeys = sortedKeys;
        Arrays.sort(sortedKeys);
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + sortedKeys.length);
    }

    public final void sendSelectedGroup() {
        // Dropping any queued message 2 first leaves only the newest selection pending.
        this.handler.removeMessages(2);
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        // currentGroupId must already name the selected group; onBindViewHolder sets it just
        // before calling here.
        bundle.putSerializable(StringDecoder.decode("", ""), ((GroupL1) this.groups.get(this.currentGroupId)).groups);
        message.setData(bundle);
        this.handler.sendMessage(message);
        // Recording the row stops later binds of it from sending again.
        this.selectedPosition = this.position;
    }

    @Override
    public final int getItemCount() {
        return this.groups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean selected;
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        if (position == this.position) {
            selected = true;
        } else {
            selected = false;
        }
        holder.itemView.setSelected(selected);
        // Shared with sendSelectedGroup: from here currentGroupId holds this row's key.
        this.currentGroupId = this.groupKeys[position].intValue();
        Log.i(LOG_TAG, StringDecoder.decode("", "") + this.groups.size() + StringDecoder.decode("", "") + this.currentGroupId + StringDecoder.decode("", "") + ((GroupL1) this.groups.get(this.currentGroupId)).name);
        groupViewHolder.nameView.setText(((GroupL1) this.groups.get(this.currentGroupId)).name);
        groupViewHolder.nameView.setTag(Integer.valueOf(this.currentGroupId));
        if (selected) {
            // -1 is opaque white as an ARGB colour int.
            groupViewHolder.nameView.setTextColor(-1);
            // A targetPosition of 0 or more gives the focused background; a negative one gives the
            // last-focus background.
            if (this.targetPosition >= 0) {
                groupViewHolder.nameView.setBackgroundResource(io.unknown.p2.android.R.drawable.dialog_btn_bg_focused);
            } else {
                groupViewHolder.nameView.setBackgroundResource(io.unknown.p2.android.R.drawable.dialog_btn_bg_last_focus);
            }
            // Sends only when the selected row differs from the last reported one.
            if (this.selectedPosition != this.position) {
                sendSelectedGroup();
            }
        } else {
            // 0x8FFFFFFF as ARGB: white with alpha 0x8F, fainter than the selected row's text.
            groupViewHolder.nameView.setTextColor(-1879048193);
            groupViewHolder.nameView.setBackgroundResource(io.unknown.p2.android.R.drawable.group_l1_bg);
        }
        // A fresh listener of kind 13 tied to this adapter is made on every bind.
        groupViewHolder.itemView.setOnClickListener(new ListRowClickListener(13, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GroupViewHolder groupViewHolder = new GroupViewHolder(ViewInflater.inflate(parent, R.layout.vod_group_l1_v_item, parent, false));
        groupViewHolder.nameView = (TextView) groupViewHolder.itemView.findViewById(R.id.group_l1_v_name);
        return groupViewHolder;
    }
}
