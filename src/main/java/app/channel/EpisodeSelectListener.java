/*
 * Plays a clicked episode by building a SourceSelectListener for the pager's host fragment, this
 * season's episode adapter and its channel, then passing the click on to it. The channel is read
 * at click time, so it follows later changes to the adapter.
 */
package app.channel;

import android.view.View;

import app.adapter.ItemSelectListener;

import app.adapter.SeasonEpisodeAdapter;
/** An episode tile of a season page was clicked: play it. */
public final class EpisodeSelectListener implements ItemSelectListener {
    public final SeasonPagerAdapter pagerAdapter;
    public final SeasonEpisodeAdapter episodeAdapter;

    public EpisodeSelectListener(SeasonPagerAdapter pagerAdapter, SeasonEpisodeAdapter episodeAdapter) {
        this.pagerAdapter = pagerAdapter;
        this.episodeAdapter = episodeAdapter;
    }

    @Override
    public final void onItemClick(int position, View view) {
        new SourceSelectListener(pagerAdapter.host, episodeAdapter, episodeAdapter.channel).onItemClick(position, view);
    }
}
