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
    public final Integer[] groupKeys;
    public final SparseArray groups;
    public final PageMessageHandler handler;
    public int selectedPosition = 0;
    public int currentGroupId = 0;

    public GroupL1VerticalAdapter(SparseArray sparseArray, FragmentActivity fragmentActivity, PageMessageHandler handler) {
        super(11);
        fragmentActivity.getResources().getDrawable(io.unknown.p2.android.R.drawable.group_l1_bg);
        this.handler = handler;
        this.groups = sparseArray;
        HashSet hashSet = new HashSet();
        for (int i = 0; i < sparseArray.size(); i++) {
            hashSet.add(sparseArray.keyAt(i));
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + sparseArray.keyAt(i));
        }
        Integer[] numArr = (Integer[]) hashSet.toArray(new Integer[hashSet.size()]);
        this.groupKeys = numArr;
        Arrays.sort(numArr);
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + numArr.length);
    }

    public final void sendSelectedGroup() {
        this.handler.removeMessages(2);
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode("", ""), ((GroupL1) this.groups.get(this.currentGroupId)).groups);
        message.setData(bundle);
        this.handler.sendMessage(message);
        this.selectedPosition = this.position;
    }

    @Override
    public final int getItemCount() {
        return this.groups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int i2;
        boolean z;
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        if (i == this.position) {
            z = true;
            i2 = i;
        } else {
            i2 = i;
            z = false;
        }
        holder.itemView.setSelected(z);
        this.currentGroupId = this.groupKeys[i2].intValue();
        Log.i(LOG_TAG, StringDecoder.decode("", "") + this.groups.size() + StringDecoder.decode("", "") + this.currentGroupId + StringDecoder.decode("", "") + ((GroupL1) this.groups.get(this.currentGroupId)).name);
        groupViewHolder.nameView.setText(((GroupL1) this.groups.get(this.currentGroupId)).name);
        groupViewHolder.nameView.setTag(Integer.valueOf(this.currentGroupId));
        if (z) {
            groupViewHolder.nameView.setTextColor(-1);
            if (this.targetPosition >= 0) {
                groupViewHolder.nameView.setBackgroundResource(io.unknown.p2.android.R.drawable.dialog_btn_bg_focused);
            } else {
                groupViewHolder.nameView.setBackgroundResource(io.unknown.p2.android.R.drawable.dialog_btn_bg_last_focus);
            }
            if (this.selectedPosition != this.position) {
                sendSelectedGroup();
            }
        } else {
            groupViewHolder.nameView.setTextColor(-1879048193);
            groupViewHolder.nameView.setBackgroundResource(io.unknown.p2.android.R.drawable.group_l1_bg);
        }
        groupViewHolder.itemView.setOnClickListener(new ListRowClickListener(13, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        GroupViewHolder groupViewHolder = new GroupViewHolder(ViewInflater.inflate(viewGroup, R.layout.vod_group_l1_v_item, viewGroup, false));
        groupViewHolder.nameView = (TextView) groupViewHolder.itemView.findViewById(R.id.group_l1_v_name);
        return groupViewHolder;
    }
}
