/*
 * Reacts to focus changes on a group row. After logging, and only while the adapter is enabled, it
 * mirrors focus into the row's selected state and calls selectView when focus arrives. It also
 * forwards every focus change to the adapter's focus handler when the row's position is within
 * groupList.
 */
package app.adapter;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import strings.StringDecoder;

public final class GroupFocusListener implements View.OnFocusChangeListener {

    public final int groupId;

    public final int position;
    public final GroupViewHolder holder;
    public final GroupAdapter adapter;

    public GroupFocusListener(GroupAdapter adapter, GroupViewHolder holder, int groupId, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupId = groupId;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The holder's context is cast to Spark, so the row must be hosted in that activity, or
        // the cast throws before any other work runs.
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + hasFocus + StringDecoder.decode("", "") + v + StringDecoder.decode("", "") + ((Spark) holder.itemView.getContext()).getCurrentFocus());

        if (adapter.enabled) {
            v.setSelected(hasFocus);
            if (hasFocus) {
                adapter.selectView(groupId, v);
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + v);
            }

            int size = adapter.groupList.size();
            if (position < size) {
                adapter.focusHandler.onChannelFocus(v, hasFocus);
            }
        }
    }
}
