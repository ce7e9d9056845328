/*
 * Handles clicks and focus changes for the live page's lists, with kind choosing the list: 0 for
 * EPG items, 1 for groups, and anything else for channels. Each view's tag holds its data: an
 * Integer group id for groups and a ChannelBean for channels. A group click refreshes the channels
 * at once, unless the group is restricted and access is still locked. In that case a password
 * dialog opens first, and the dialog's click listener gets this handler back. A focus change on a
 * group switches groups as well, and a focus change on a channel loads that channel's EPG.
 */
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

    public void onChannelClick(View view, int position, Boolean play)
    {
        switch (kind)
        {
            // A group click puts the page's focus area on the group list, even if the tag turns
            // out to be null.
            case 1:
                String tag = StringDecoder.decode("", "");
                StringBuilder message = new StringBuilder();
                message.append(StringDecoder.decode("", ""));
                message.append(play);
                Log.i(tag, message.toString());
                owner.setFocusArea(FocusArea.GROUP);
                String stateTag = StringDecoder.decode("", "");
                StringBuilder stateMessage = new StringBuilder();
                stateMessage.append(view.isSelected());
                stateMessage.append(StringDecoder.decode("", ""));
                stateMessage.append(view.getTag());
                Log.i(stateTag, stateMessage.toString());
                if (view.getTag() != null)
                {
                    // The tag is unboxed from an Integer. A null tag is skipped by the check
                    // above, but a tag of another type would throw.
                    owner.selectedGroupId = (int) view.getTag();
                    // A group that has no map or no entry is treated as unrestricted, so its
                    // channels load without a password.
                    if ((owner.groupMap == null || owner.groupMap.get(owner.selectedGroupId) == null) || !owner.groupMap.get(owner.selectedGroupId).restrictedAccess)
                    {
                        owner.notifyGroupChanged();
                    }
                    else if (Spark.accessUnlocked)
                    {
                        // Once access is unlocked, the restricted hint counter starts again from
                        // 0. The clicked item is redrawn so it shows the unlocked state.
                        LiveFragment.restrictedHintCount = 0;
                        owner.groupAdapter.notifyItemChanged(position);
                        owner.notifyGroupChanged();
                    }
                    else if (!owner.lockDialogShowing)
                    {
                        // The flag is set before the dialog is shown. A second click while the
                        // dialog is open therefore creates no second dialog.
                        owner.lockDialogShowing = true;
                        DialogBuilder builder = new DialogBuilder(owner.getContext());
                        // The dialog's click listener receives this handler, the group view and
                        // its position, so the unlock can act on the same group.
                        builder.listener = new DialogClickListener(this, view, position, 1);
                        Dialog dialog = builder.build();
                        dialog.show();
                        dialog.setOnDismissListener(new DismissListener(2, this));
                    }
                }
                break;
            // Kind 0 (EPG item) clicks also fall through to this channel branch.
            default:
                String channelTag = StringDecoder.decode("", "");
                StringBuilder channelMessage = new StringBuilder();
                channelMessage.append(StringDecoder.decode("", ""));
                channelMessage.append(play);
                Log.i(channelTag, channelMessage.toString());
                ChannelBean channel = (ChannelBean) view.getTag();
                // The user-selected flag is used once: the current player is stopped, released and
                // reset before the next channel is chosen.
                if (owner.userSelectedChannel)
                {
                    owner.userSelectedChannel = false;
                    PlayerManager.instance.stopPlayback();
                    PlayerManager.instance.player.release();
                    PlayerManager.instance.resetState();
                }
                // A row with no ChannelBean tag still ends any pending playback above, but selects
                // nothing.
                if (channel != null)
                {
                    owner.selectChannel(play, channel);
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
                    // Only focus gains are recorded, so lastEpgItemView always holds the last EPG
                    // row that got focus.
                    owner.lastEpgItemView = view;
                }
                break;
            case 1:
                if (view != null)
                {
                    // Comparing ids makes focus return to the same group a no-op. The channel list
                    // reloads only when the focused group changes.
                    if (owner.selectedGroupId != (int) view.getTag())
                    {
                        owner.selectedGroupId = (int) view.getTag();
                        if (ChannelGroups.groupsById != null && ChannelGroups.groupsById.get(owner.selectedGroupId) != null)
                        {
                            // currentGroupType is updated only for groups found in ChannelGroups.
                            // For unknown ids it keeps the previous group's type.
                            Spark.currentGroupType = ((Group) ChannelGroups.groupsById.get(owner.selectedGroupId)).type;
                        }
                        owner.notifyGroupChanged();
                        if (owner.channelAdapter != null)
                        {
                            View focusedView = owner.channelAdapter.focusedView;
                            if (focusedView != null)
                            {
                                // The highlight of the channel focused in the previous group is
                                // cleared, and the adapter forgets that view.
                                focusedView.setSelected(false);
                                owner.channelAdapter.setFocusedView(null);
                            }
                        }
                    }
                }
                else
                {
                    String tag = StringDecoder.decode("", "");
                    String message = StringDecoder.decode("", "");
                    Log.i(tag, message);
                }
                break;
            default:
                if (hasFocus)
                {
                    ChannelBean channel = (ChannelBean) view.getTag();
                    if (channel != null)
                    {
                        // The EPG is looked up by the id EpgCache derives from the channel, not by
                        // the bean itself.
                        owner.loadEpg(EpgCache.getEpgChannelId(channel));
                    }
                }
        }
    }
}
