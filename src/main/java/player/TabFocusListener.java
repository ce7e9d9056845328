package player;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.CommonUtils;

import strings.StringDecoder;
import ui.FocusHelper;

/**
 * Tab button navigation listeners.
 *
 */
public final class TabFocusListener implements View.OnFocusChangeListener {

    public final int tabIndex;

    public final Spark spark;

    public TabFocusListener(Spark spark, int tabIndex) {
        super();

        this.tabIndex = tabIndex;

        this.spark = spark;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // tabIndex =>
        //   0 - Menu
        //   1 - VOD
        //   2 - History
        //   3 - User
        //   4 - Apps
        //   5 - Settings
        //   > 5 - Home
        switch (tabIndex) {
            case 0:
                String tag = StringDecoder.decode("", "");
                Log.i(tag, StringDecoder.decode("", "") + hasFocus +
                        StringDecoder.decode("", "") + Spark.focusedTab);

                if (hasFocus) {
                    // Lazily initialize actions that must be performed as the first tab config.
                    if (!Spark.tabsInitialized)
                        Spark.initTabs(spark);

                    if (Spark.needsRefresh) {
                        // Reset the flag.
                        Spark.needsRefresh = false;

                        // Refresh the list.
                        spark.livePage.refresh();

                        int position = spark.livePage.getSelectedPosition();
                        spark.livePage.adapter.notifyItemChanged(position);
                    }

                    spark.livePage.tabFocused = true;

                    Spark.focusedTab = 100;

                    // Select this tab.
                    spark.selectTab(spark.liveTab);

                    // A non-zero value for Tabs.pageKey keeps focus on the user tab instead of switching pages.
                    if (CommonUtils.getInt(-65535, Tabs.pageKey) != 0) {
                        if ((spark.userTab != null) && (spark.userTab.isShown()))
                            FocusHelper.requestFocus(spark.userTab);
                    } else {
                        spark.viewPager.selectPage(Tabs.menuPage, false);

                        spark.livePage.restoreState();

                        // Reveal the page content.
                        if ((spark.livePage.contentView != null)
                                && (spark.livePage.contentView.getVisibility() != View.VISIBLE)) {
                            spark.livePage.contentView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

            case 1:
                String tag1 = StringDecoder.decode("", "");
                Log.i(tag1, StringDecoder.decode("", "") + hasFocus);

                if (hasFocus) {
                    // Focusing on this view implies that the corresponding tab/channel
                    //   must be selected as well, if it is not already.
                    spark.selectTab(spark.vodTab);

                    // Lazily initialize actions that must be performed as the first tab config.
                    if (!Spark.tabsInitialized) {
                        Spark.initTabs(spark);
                    }

                    // Update the page if necessary.
                    if (Spark.needsRefresh) {
                        // Reset the flag.
                        Spark.needsRefresh = false;

                        // Refresh the list in use.
                        if (spark.vodFragment.showingPrimary) {
                            spark.vodFragment.primaryList.reload();
                        } else {
                            spark.vodFragment.secondaryList.reload();
                        }
                    }

                    if (CommonUtils.getInt(-65535, Tabs.pageKey) != 0) {
                        if ((spark.userTab != null) && (spark.userTab.isShown()))
                            FocusHelper.requestFocus(spark.userTab);
                    } else {
                        spark.viewPager.selectPage(Tabs.vodPage, false);

                        // Reveal the page content.
                        if (spark.vodFragment.contentView != null) {
                            if (spark.vodFragment.contentView.getVisibility() != View.VISIBLE)
                                spark.vodFragment.contentView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

            case 2:
                String tag2 = StringDecoder.decode("", "");
                Log.i(tag2, StringDecoder.decode("", "") + hasFocus);

                if (hasFocus) {
                    // Lazily initialize actions that must be performed as the first tab config.
                    if (!Spark.tabsInitialized)
                        Spark.initTabs(spark);

                    // Focusing on this view implies that the corresponding tab/channel
                    //   must be selected as well, if it is not already.
                    spark.selectTab(spark.historyTab);

                    if (CommonUtils.getInt(-65535, Tabs.pageKey) != 0) {
                        if ((spark.userTab != null) && (spark.userTab.isShown()))
                            FocusHelper.requestFocus(spark.userTab);
                    } else {
                        spark.viewPager.selectPage(Tabs.historyPage, false);

                        spark.historyFragment.refresh();

                        if ((spark.historyFragment.contentView != null)
                                && (spark.historyFragment.contentView.getVisibility() != View.VISIBLE)) {
                            // Show the page views and hide the detail view.
                            if (spark.historyFragment.contentView != null)
                                spark.historyFragment.contentView.setVisibility(View.VISIBLE);
                            if (spark.historyFragment.titleView != null)
                                spark.historyFragment.titleView.setVisibility(View.VISIBLE);

                            spark.historyFragment.detailView.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case 3:
                String tag3 = StringDecoder.decode("", "");
                Log.i(tag3, StringDecoder.decode("", "") + hasFocus);

                if (hasFocus) {
                    // Focusing on this view implies that the corresponding tab/channel
                    //   must be selected / activated.
                    spark.selectTab(spark.userTab);

                    spark.viewPager.selectPage(Tabs.userPage, false);
                }
                break;

            case 4:
                String tag4 = StringDecoder.decode("", "");
                Log.i(tag4, StringDecoder.decode("", "") + hasFocus);

                if (hasFocus) {
                    // Focusing on this view implies that the corresponding tab/channel
                    //   must be selected / activated.
                    spark.selectTab(spark.appsTab);

                    spark.viewPager.selectPage(Tabs.appsPage, false);
                }
                break;

            case 5:
                String tag5 = StringDecoder.decode("", "");
                Log.i(tag5, StringDecoder.decode("", "") + hasFocus);

                if (hasFocus) {
                    // Focusing on this view implies that the corresponding tab/channel
                    //   must be selected / activated.
                    spark.selectTab(spark.settingTab);

                    spark.viewPager.selectPage(Tabs.settingPage, false);
                }
                break;

            default:
                String tag6 = StringDecoder.decode("", "");
                Log.i(tag6, StringDecoder.decode("", "") + hasFocus);

                if (hasFocus) {
                    // Focusing on this view implies that the corresponding tab/channel
                    //   must be selected / activated.
                    spark.selectTab(spark.homeTab);

                    spark.viewPager.selectPage(Tabs.homePage, false);

                    if (spark.homeFragment.contentView != null) {
                        spark.homeFragment.contentView.setVisibility(View.VISIBLE);
                    }
                }
        }
    }
}
