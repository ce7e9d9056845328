/*
 * Page-change callback that performs a pending one-time sync when the pager lands on the view
 * model's current page. If a SeasonFragment tagged for that page exists, it is shown. Otherwise an
 * update is posted after 500 ms and the matching tab is selected.
 */
package app.channel;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.ui.common.SeasonFragment;

import strings.StringDecoder;
import tasks.ProgressUpdater;

public final class TabSyncPageCallback extends ViewPager2.OnPageChangeCallback {
    public final ChannelFragment host;

    public TabSyncPageCallback(ChannelFragment host) {
        this.host = host;
    }

    @Override
    public final void onPageSelected(int position) {
        if (host.syncPending && position == host.viewModel.currentPage) {
            // The tag is a prefix followed by the page number, so each page maps to its own
            // fragment tag.
            String tag = StringDecoder.decode("", "") + host.viewModel.currentPage;
            if (null != (SeasonFragment) host.getActivity().getSupportFragmentManager().findFragmentByTag(tag)) {
                host.showSeason(tag);
            } else {
                host.handler.postDelayed(new ProgressUpdater(this, 21, tag), 500);
                host.tabLayout.selectTab(
                        host.tabLayout.getTabAt(position)
                        , true);
            }
            // Cleared in both branches, so later page changes are ignored until syncPending is set
            // again.
            host.syncPending = false;
        }
    }
}
