package app.channel;

import android.view.View;

import app.adapter.ItemSelectListener;

import app.adapter.SeasonEpisodeAdapter;
/** An episode tile of a season page was clicked: play it. */
public final class EpisodeSelectListener implements ItemSelectListener {
    public final SeasonPagerAdapter pagerAdapter;
    public final SeasonEpisodeAdapter pages;

    public EpisodeSelectListener(SeasonPagerAdapter pagerAdapter, SeasonEpisodeAdapter pages) {
        this.pagerAdapter = pagerAdapter;
        this.pages = pages;
    }

    @Override
    public final void onItemClick(int position, View view) {
        new SourceSelectListener(pagerAdapter.host, pages, pages.channel).onItemClick(position, view);
    }
}
