package app.adapter;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import io.unknown.p2.android.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

import app.channel.LiveListEventHandler;
import app.channel.VodFragment;
import ui.ViewUtils;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object target;
    public final int position;

    public DialogClickListener(Object owner, Object target, int position, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0: {
                Spark.accessUnlocked = true; // Unlock the restricted access
                ((GroupListViewHolder) target).icon.setImageResource(R.mipmap.group_type_lock_0); // Set lock image
                GroupListAdapter adapter = (GroupListAdapter) owner;
                adapter.notifyItemChanged(adapter.position); // Notify item at the last position has changed
                VodFragment.handler.removeMessages(3); // Remove any pending messages with the same what
                Message msg = Message.obtain(VodFragment.handler, 3, position, 0); // Create a new message with what set to 3, arg1 set to the group id (mode 0 gets one as position) and arg2 set to 0
                msg.obj = ((Group) adapter.groups.get(position)).url; // Attach the group's url
                VodFragment.handler.sendMessage(msg); // Send the message
                break;
            }
            default: {
                Spark.accessUnlocked = true; // Unlock the restricted access
                LiveListEventHandler presenter = (LiveListEventHandler) owner;
                presenter.owner.notifyGroupChanged();
                ViewUtils.refresh((View) target);
                presenter.owner.groupAdapter.notifyItemChanged(position); // Notify item at position has changed
                break;
            }
        }
    }
}
