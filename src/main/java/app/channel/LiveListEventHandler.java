package app.channel;

import android.app.Dialog;
import android.view.View;

import com.tencent.mars.xlog.Log;

import app.adapter.DialogClickListener;
import app.auth.ChannelGroups;
import app.auth.EpgCache;
import dialog.DialogBuilder;
import strings.StringDecoder;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.PlayerManager;

import player.DismissListener;
import player.FocusArea;

public final class LiveListEventHandler
{
    public final int kind;
    public final LiveFragment owner;

    public LiveListEventHandler(LiveFragment owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    public void onChannelClick(View view, int position, Boolean b)
    {
        LiveFragment fragment = owner;
        switch (kind)
        {
            case 1:
                String TAG = StringDecoder.decode("", "");
                StringBuilder str1 = new StringBuilder();
                str1.append(StringDecoder.decode("", ""));
                str1.append(b);
                Log.i(TAG, str1.toString());
                fragment.setFocusArea(FocusArea.GROUP);
                String TAG3 = StringDecoder.decode("", "");
                StringBuilder logMsg = new StringBuilder();
                logMsg.append(view.isSelected());
                logMsg.append(StringDecoder.decode("", ""));
                logMsg.append(view.getTag());
                Log.i(TAG3, logMsg.toString());
                if (view.getTag() != null)
                {
                    fragment.selectedGroupId = (int) view.getTag();
                    if ((fragment.groupMap == null || fragment.groupMap.get(fragment.selectedGroupId) == null) || !((Group) fragment.groupMap.get(fragment.selectedGroupId)).restrictedAccess)
                    {
                        fragment.notifyGroupChanged();
                    }
                    else if (Spark.accessUnlocked)
                    {
                        LiveFragment.restrictedHintCount = 0;
                        fragment.groupAdapter.notifyItemChanged(position);
                        fragment.notifyGroupChanged();
                    }
                    else if (!fragment.lockDialogShowing)
                    {
                        fragment.lockDialogShowing = true;
                        DialogBuilder builder = new DialogBuilder(fragment.getContext());
                        builder.listener = new DialogClickListener(this, view, position, 1);
                        Dialog dialog = builder.build();
                        dialog.show();
                        dialog.setOnDismissListener(new DismissListener(2, this));
                    }
                }
                break;
            default:
                String TAG2 = StringDecoder.decode("", "");
                StringBuilder str = new StringBuilder();
                str.append(StringDecoder.decode("", ""));
                str.append(b);
                Log.i(TAG2, str.toString());
                ChannelBean channel = (ChannelBean) view.getTag();
                if (fragment.userSelectedChannel)
                {
                    fragment.userSelectedChannel = false;
                    PlayerManager.instance.stopPlayback();
                    PlayerManager.instance.player.release();
                    PlayerManager.instance.resetState();
                }
                if (channel != null)
                {
                    fragment.selectChannel(b, channel);
                }
        }
    }

    public void onChannelFocus(View view, boolean hasFocus)
    {
        switch (kind)
        {
            case 0:
                if (hasFocus)
                {
                    owner.lastEpgItemView = view;
                }
                break;
            case 1:
                if (view != null)
                {
                    if (owner.selectedGroupId != (int) view.getTag())
                    {
                        owner.selectedGroupId = (int) view.getTag();
                        if (ChannelGroups.groupsById != null && ChannelGroups.groupsById.get(owner.selectedGroupId) != null)
                        {
                            Spark.currentGroupType = ((Group) ChannelGroups.groupsById.get(owner.selectedGroupId)).type;
                        }
                        owner.notifyGroupChanged();
                        if (owner.channelAdapter != null)
                        {
                            View focusedView = owner.channelAdapter.focusedView;
                            if (focusedView != null)
                            {
                                focusedView.setSelected(false);
                                owner.channelAdapter.setFocusedView(null);
                            }
                        }
                    }
                }
                else
                {
                    String TAG = StringDecoder.decode("", "");
                    String TAG2 = StringDecoder.decode("", "");
                    Log.i(TAG, TAG2);
                }
                break;
            default:
                if (hasFocus)
                {
                    ChannelBean tag = (ChannelBean) view.getTag();
                    if (tag != null)
                    {
                        owner.loadEpg(EpgCache.getEpgChannelId(tag));
                    }
                }
        }
    }
}
