/*
 * Gives ViewPager2 one page per season of a channel, with count pages. Each page is a
 * SeasonFragment holding an episode adapter filled from that season's sources. The adapter's key
 * and selection listeners both point back to this pager adapter. Items use their position as their
 * id.
 */
package app.channel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.mars.xlog.Log;

import app.adapter.KeyEventListener;
import app.adapter.SeasonEpisodeAdapter;
import app.ui.common.SeasonFragment;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;

import strings.StringDecoder;

public final class SeasonPagerAdapter extends FragmentStateAdapter {
    public final ChannelFragment host;
    public final ChannelBean channel;
    public final ViewPager2 pager;
    public final int count;

    public SeasonPagerAdapter(ChannelFragment host, FragmentActivity activity, ChannelBean channel, ViewPager2 pager, int count) {
        super(activity);
        this.host = host;
        this.channel = channel;
        this.pager = pager;
        this.count = count;
    }

    @Override
    public final Fragment createFragment(int position) {
        SeasonEpisodeAdapter episodeAdapter;
        int season;
        try {
            episodeAdapter = new SeasonEpisodeAdapter();
            // Every page's episode adapter is built in mode 7.
            episodeAdapter.mode = 7;
            // The local list is the same object as the adapter's sources, so the addAll below
            // fills the adapter directly.
            ArrayList sources = episodeAdapter.sources = new ArrayList<>();
            episodeAdapter.channel = channel;
            // Seasons are numbered from 1
            season = position + 1;
            // For example, page 0 receives the sources of season 1, and page 2 those of season 3.
            sources.addAll(channel.getSeasonSources(season));
            episodeAdapter.keyListener = new KeyEventListener(4, this);
            episodeAdapter.listener = new EpisodeSelectListener(this, episodeAdapter);
        } catch (Exception e) {
            // Any exception while building the adapter, such as one from getSeasonSources, is
            // logged and the page gets null instead of a fragment.
            Log.i(StringDecoder.decode("", ""), e.toString());
            return null;
        }
        SeasonFragment fragment = new SeasonFragment();
        Bundle bundle = new Bundle();
        // The Bundle carries only the season number. The episode adapter is handed over through a
        // field, so it is not part of the saved arguments.
        bundle.putInt(SeasonFragment.TAG, season);
        fragment.setArguments(bundle);
        fragment.adapter = episodeAdapter;
        return fragment;
    }

    @Override
    public final long getItemId(int position) {
        // The ids are the positions, so page 0 always maps to id 0, which means season 1.
        return position;
    }

    @Override
    public final int getItemCount() {
        return count;
    }

}
