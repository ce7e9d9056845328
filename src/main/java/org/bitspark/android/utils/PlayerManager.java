/*
 * Shared state of the VOD player page, held in one eagerly created singleton. createPlayFragment
 * records the host fragment and the two views and marks the player shown. onBackPressed then
 * undoes this in order: it stops playback, releases the ExoPlayer, pops the host's child back
 * stack and restores the views. setChannel copies the channel list, so later changes to the
 * caller's list do not reach it.
 */
package org.bitspark.android.utils;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import app.channel.PlayFragment;

import app.channel.VodFragment;
import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SubtitleMenu;

// The VOD player page: the title chosen in the VOD grid, its group, the page's views and its player.
public final class PlayerManager {
    public static final PlayerManager instance = new PlayerManager();
    public static final Settings settings = new Settings();

    public final VodPlayer player = new VodPlayer();
    public ChannelBean channel;
    public final ArrayList channels = new ArrayList();
    public VodFragment host;
    public View playerContainer;
    public View channelPanel;
    public int playerMode;
    public boolean playerShown;

    public static final class Settings {
        public boolean enabled;
    }

    // The page's ExoPlayer, set by the page that plays; release() may be called when none is set.
    public static final class VodPlayer {
        public ExoPlayer exoPlayer;

        public void release() {
            if (exoPlayer != null) {
                exoPlayer.release();
                exoPlayer = null;
            }
        }
    }

    public static int indexOfLanguage(ArrayList menus, String language) {
        // Every element must be a SubtitleMenu. Matching ignores case and returns the first hit:
        // for menus with languages en and DE, "de" gives 1, and a null language or no match gives
        // -1.
        for (int i = 0; i < menus.size(); i++) {
            if (language != null && language.equalsIgnoreCase(((SubtitleMenu) menus.get(i)).getLanguage())) {
                return i;
            }
        }
        return -1;
    }

    public final void setChannel(ChannelBean channelBean, List list) {
        channel = channelBean;
        channels.clear();
        if (list != null) {
            channels.addAll(list);
        }
    }

    public final PlayFragment createPlayFragment(VodFragment host, View playerContainer, int playerMode, View channelPanel) {
        this.host = host;
        this.playerContainer = playerContainer;
        this.playerMode = playerMode;
        this.channelPanel = channelPanel;
        playerShown = true;
        // Returns a new fragment each time without adding it, so the caller must commit it into
        // the host for it to appear.
        return new PlayFragment();
    }

    public final void stopPlayback() {
        if (player.exoPlayer != null) {
            player.exoPlayer.stop();
        }
    }

    public final void resetState() {
        playerShown = false;
        if (playerContainer != null) {
            playerContainer.setVisibility(View.GONE);
        }
        if (channelPanel != null) {
            channelPanel.setVisibility(View.VISIBLE);
        }
    }

    public final boolean onBackPressed() {
        // Returning false tells the caller the back press was not consumed here.
        if (!playerShown) {
            return false;
        }
        stopPlayback();
        player.release();
        if (host != null) {
            host.getChildFragmentManager().popBackStack();
        }
        resetState();
        return true;
    }
}
