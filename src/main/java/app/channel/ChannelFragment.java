/*
 * Builds the VOD detail page from channel when the view is created, and again whenever showChannel
 * is called. A title with no sources gets a play button handled by ClickDispatcher and leaves the
 * view model not ready. Otherwise the button plays through SourceClickListener, the pager gets one
 * page per season with numbered tabs, and focus goes to the play button.
 */
package app.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.unknown.p2.android.R;

import org.bitspark.android.beans.ChannelBean;

import strings.StringDecoder;

/** The detail page of a VOD title: its name, a play button and one page of episodes per season. */
public class ChannelFragment extends Fragment {
    public final ChannelViewModel viewModel = new ChannelViewModel(this);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Either set this before the view is created, or call showChannel after setting it, because
     * showChannel returns early while it is null.
     */
    public ChannelBean channel;
    public boolean syncPending;
    public View rootView;
    public TextView titleView;
    public View playButton;
    public TabLayout tabLayout;
    public ViewPager2 pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vod_detail, container, false);
        titleView = (TextView) rootView.findViewById(R.id.vod_detail_title);
        playButton = rootView.findViewById(R.id.vod_detail_play);
        tabLayout = (TabLayout) rootView.findViewById(R.id.vod_detail_tabs);
        pager = (ViewPager2) rootView.findViewById(R.id.vod_detail_pager);
        pager.registerOnPageChangeCallback(new TabSyncPageCallback(this));
        showChannel();
        return rootView;
    }

    public void showChannel() {
        // Returns early until both the title and the view exist, so both onCreateView and later
        // callers can use it in either order.
        if (channel == null || rootView == null) {
            return;
        }
        titleView.setText(channel.getName().getInit());
        if (channel.getSources() == null || channel.getSources().isEmpty()) {
            playButton.setOnClickListener(new ClickDispatcher(this, 1));
            viewModel.ready = false;
            return;
        }
        playButton.setOnClickListener(new SourceClickListener(this, channel));
        // Counts seasons by checking numbers from 1 upward until one has no sources, with a cap of
        // 100. For example, seasons 1 and 2 with sources and an empty season 3 give 2. Seasons
        // after a gap are not counted.
        int seasons = 0;
        while (seasons < 100 && !channel.getSeasonSources(seasons + 1).isEmpty()) {
            seasons++;
        }
        // A new adapter replaces the old one on every call, so a refresh rebuilds every season
        // page.
        pager.setAdapter(new SeasonPagerAdapter(this, requireActivity(), channel, pager, seasons));
        new TabLayoutMediator(tabLayout, pager, new SeasonTabNamer()).attach();
        // ready becomes true only after the pages exist.
        viewModel.ready = true;
        playButton.requestFocus();
    }

    // Shows the season page whose tag is the page number
    public void showSeason(String tag) {
        try {
            // The text after a fixed-length prefix is read as the page index; if that text is not
            // a number, the page falls back to the view model's currentPage.
            int page = Integer.parseInt(tag.substring(StringDecoder.decode("", "").length()));
            // false switches the page without the scroll animation.
            pager.setCurrentItem(page, false);
        } catch (NumberFormatException e) {
            pager.setCurrentItem(viewModel.currentPage, false);
        }
    }

    /** Names a season tab by its number. */
    public static final class SeasonTabNamer implements TabLayoutMediator.TabConfigurationStrategy {
        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            // Tabs show 1-based numbers after a fixed label, so page 0 is labelled 1.
            tab.setText(StringDecoder.decode("", "") + (position + 1));
        }
    }
}
