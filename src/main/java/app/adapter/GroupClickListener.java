/*
 * Handles a click on a group row of GroupListAdapter. It first moves the adapter's highlight to
 * the clicked row. For a group with restrictedAccess, it posts message 3 carrying the group id to
 * VodFragment's handler if access is already unlocked. Otherwise it shows a dialog whose
 * DialogClickListener unlocks access, swaps the lock icon and posts the message itself.
 * Unrestricted groups get only the highlight change.
 */
package app.adapter;

import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

import strings.StringDecoder;
import dialog.DialogBuilder;


import app.channel.VodFragment;
public final class GroupClickListener implements View.OnClickListener {
    public final int groupId;
    public final GroupListViewHolder holder;
    public final GroupListAdapter adapter;

    public GroupClickListener(GroupListAdapter adapter, int groupId, GroupListViewHolder holder) {
        this.adapter = adapter;
        this.groupId = groupId;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        String tag = StringDecoder.decode("", "");
        String prefix = StringDecoder.decode("", "");
        String message = prefix + adapter.recyclerView.getChildLayoutPosition(v) + StringDecoder.decode("", "");
        Log.i(tag, message);
        // The old position is refreshed before it is overwritten, so both the previous and the new
        // row rebind with the right highlight.
        adapter.notifyItemChanged(adapter.position);
        adapter.clickedPosition = adapter.recyclerView.getChildLayoutPosition(v);
        adapter.notifyItemChanged(adapter.position = adapter.recyclerView.getChildLayoutPosition(v)); // Update the UI

        SparseArray groups = adapter.groups;
        // groupId is a key into the groups SparseArray; for a missing key get returns null, and
        // this line then throws NullPointerException.
        if (((Group) groups.get(groupId)).restrictedAccess) {
            if (Spark.accessUnlocked) {
                adapter.notifyItemChanged(adapter.position);
                holder.icon.setImageResource(R.mipmap.group_type_lock_1);

                // Pending what=3 messages are removed first, so only the latest group request
                // stays queued.
                VodFragment.handler.removeMessages(3);
                Message msg = Message.obtain(VodFragment.handler, 3, groupId, 0);
                VodFragment.handler.sendMessage(msg);
            } else {
               DialogBuilder builder = new DialogBuilder(adapter.activity);// Create a new DialogBuilder instance
                builder.listener = new DialogClickListener(adapter, holder, groupId, 0);// Handle the dialog's button clicks using DialogClickListener
                builder.build().show();// Build the alert dialog and show it
            }
        }
    }
}
