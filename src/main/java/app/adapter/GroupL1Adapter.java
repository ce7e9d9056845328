/*
 * Shows first-level group names in a RecyclerView and reports the selected one to a
 * PageMessageHandler. The constructor collects the SparseArray's keys into a sorted Integer array,
 * so row i shows the group with the i-th smallest key. Binding styles the row that matches the
 * inherited position as selected. When that row differs from the one last reported, sendGroups
 * posts a message with what 2 carrying that group's groups collection.
 */
package app.adapter;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import java.util.Arrays;
import java.util.HashSet;

import org.bitspark.android.beans.GroupL1;

import ui.ViewInflater;
import strings.StringDecoder;


import app.channel.PageMessageHandler;
public final class GroupL1Adapter extends FocusAdapter {

    /**
     * Keyed by group id with GroupL1 values; looked up through groupIds rather than by row index.
     */
    public final SparseArray groupsL1;
    public final PageMessageHandler handler;
    /**
     * Position last reported by sendGroups; starting at 0 means that while position is 0, binding
     * row 0 sends nothing.
     */
    public int selectedIndex = 0;
    /**
     * Overwritten by every bind, so it holds the id of the row bound last; sendGroups reads it,
     * which is why it is only called right after the selected row sets it.
     */
    public int currentGroupId = 0;

    static {
        StringDecoder.decode("", "");
    }

    public final Integer[] groupIds;

    public GroupL1Adapter(SparseArray groupsL1, FragmentActivity activity, PageMessageHandler handler) {
        super(1);
        activity.getResources().getDrawable(io.unknown.p2.android.R.drawable.group_l1_bg);
        this.handler = handler;
        this.groupsL1 = groupsL1;
        // Keys are gathered and then sorted ascending, so keys {7, 3, 5} become groupIds [3, 5, 7]
        // and row 1 shows group 5.
        HashSet set = new HashSet();
        for (int i = 0; i < groupsL1.size(); i++) {
            int key = groupsL1.keyAt(i);
            set.add(key);
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
        }
        this.groupIds = new Integer[set.size()];
        set.toArray(this.groupIds);
        Arrays.sort(this.groupIds);
        Log.i(StringDecoder.decode("",""), StringDecoder.decode("","") + this.groupIds.length);
    }

    @Override
    public int getItemCount() {
        return this.groupsL1.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        GroupL1ViewHolder holder = (GroupL1ViewHolder)viewHolder;
        boolean selected = (index == position);
        holder.itemView.setSelected(selected);

        // Row index is turned into a group id through the sorted array; an index at or beyond
        // groupIds.length would throw.
        currentGroupId = this.groupIds[index];
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        String groupName = ((GroupL1)groupsL1.get(currentGroupId)).name;

        TextView groupNameView = holder.name;
        groupNameView.setText(groupName);
        groupNameView.setTag(currentGroupId);
        if (selected) {
            groupNameView.setTextColor(0xffffffff);
            // A non-negative targetPosition picks the focused background, otherwise the last-focus
            // background.
            if(super.targetPosition >= 0){
                groupNameView.setBackgroundResource(io.unknown.p2.android.R.drawable.dialog_btn_bg_focused);

            }else{
                groupNameView.setBackgroundResource(io.unknown.p2.android.R.drawable.dialog_btn_bg_last_focus);
            }
            if(this.selectedIndex != position){

                this.sendGroups();
            }
        } else {
            groupNameView.setTextColor(0x8fffffff);
            groupNameView.setBackgroundResource(io.unknown.p2.android.R.drawable.group_l1_bg);
        }
        holder.itemView.setOnClickListener(new ListRowClickListener(12, this));

    }

    public void sendGroups() {
        // Dropping any queued what-2 message first means only the newest selection is delivered
        // when several binds happen before the handler runs.
        handler.removeMessages(2);
        Message msg = new Message();
        msg.what = 2;


        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode("",""), ((GroupL1)groupsL1.get(currentGroupId)).groups);
        msg.setData(bundle);

        handler.sendMessage(msg);
        // Recorded after sending, so rebinding the same selected row does not send again.
        selectedIndex = position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.vod_group_l1_item, parent, false);

        GroupL1ViewHolder holder = new GroupL1ViewHolder(view);
        holder.name = (TextView)view.findViewById(R.id.group_l1_name);
        return holder;
    }

}
