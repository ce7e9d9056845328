/*
 * Handles a click on a row of the host VodFragment's channel list by hiding the channel panel,
 * showing the player container, handing the chosen channel and its group's channel list to
 * PlayerManager, and swapping a new PlayFragment into vod_detail_container through the host's
 * child fragment manager. Mode 0 and every other mode differ in focus handling and in whether the
 * flag and visibility changes happen before the bounds check.
 */
package app.channel;

import android.view.View;

import app.adapter.ChannelListAdapter;
import app.adapter.ItemSelectListener;

import io.unknown.p2.android.R;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.PlayerManager;

/**
 * @see app.adapter.ItemSelectListener
 */
public final class ChannelClickListener implements ItemSelectListener
{
    /**
     * 0 picks the branch that moves focus to the player container; any other value takes the
     * default branch.
     */
    public final int mode;
    public final VodFragment host;
    public final int groupId;

    public ChannelClickListener(VodFragment host, int groupId, int mode)
    {
        this.mode = mode;
        this.host = host;
        this.groupId = groupId;
    }

    @Override
    public final void onItemClick(int position, View view)
    {
        switch (mode)
        {
            case 0:
                // the detail container takes the focus first, so that it does not fall to the side menu's tabs
                host.playerContainer.setVisibility(View.VISIBLE);
                host.playerContainer.requestFocus();
                host.channelPanel.setVisibility(View.INVISIBLE);
                host.playerContainer.setVisibility(View.VISIBLE);
                // Any groupId other than -5 marks the play state as chosen by the user; this runs
                // before the bounds check, so an out-of-range click still sets it.
                if (groupId != -5)
                {
                    host.playState.userSelected = true;
                }
                // Positions at or past the list size are ignored, so the container is shown but no
                // player is started.
                if (position < host.channelAdapter.channels.size())
                {

                    ChannelBean channelBean = (ChannelBean) host.channelAdapter.channels.get(position);

                    // The channel list passed is looked up by the host's currently selected group,
                    // not by this listener's groupId.
                    PlayerManager.instance.setChannel(channelBean, host.getGroupChannels(host.selectedGroupId));
                    PlayFragment playFragment = PlayerManager.instance.createPlayFragment(host, host.playerContainer, VodFragment.playerMode, host.channelPanel);
                    androidx.fragment.app.FragmentManager fragmentManager = host.getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.vod_detail_container, playFragment);
                    // Adding to the back stack lets a back press pop the PlayFragment off
                    // vod_detail_container.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            default:
            {
                ChannelListAdapter adapter = host.channelAdapter;
                // Same bound as position < size; a null adapter makes the click do nothing at all,
                // visibility changes included.
                if (adapter != null && position <= adapter.channels.size() - 1)
                {
                    // Unlike mode 0, the user-selected flag is set only for a valid position.
                    if (groupId != -5)
                    {
                        host.playState.userSelected = true;
                    }
                    ChannelBean channelBean = (ChannelBean) host.channelAdapter.channels.get(position);
                    host.channelPanel.setVisibility(View.INVISIBLE);
                    host.playerContainer.setVisibility(View.VISIBLE);

                    PlayerManager.instance.setChannel(channelBean, host.getGroupChannels(host.selectedGroupId));
                    PlayFragment playFragment = PlayerManager.instance.createPlayFragment(host, host.playerContainer, VodFragment.playerMode, host.channelPanel);
                    androidx.fragment.app.FragmentManager fragmentManager = host.getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.vod_detail_container, playFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        }
    }
}
