package app.channel;

import android.view.View;

import app.adapter.EpisodeAdapter2;
import app.adapter.ItemSelectListener;

/** An episode tile of a season page was clicked: play it. */
public final class EpisodeSelectListener implements ItemSelectListener {
    public final ChannelPagerAdapter pagerAdapter;
    public final EpisodeAdapter2 pages;

    public EpisodeSelectListener(ChannelPagerAdapter pagerAdapter, EpisodeAdapter2 pages) {
        this.pagerAdapter = pagerAdapter;
        this.pages = pages;
    }

    @Override
    public final void onItemClick(int position, View view) {
        new SourceSelectListener(pagerAdapter.host, pages, pages.channel).onItemClick(position, view);
    }
}
