/*
 * Listens for pager selection and drives the title bar. The selected position is mapped to a
 * PageType through Tabs.pageTypes. That page's tab gets focus, its radio button is checked and the
 * tab indicator is refreshed. Spark.onMenuPage is true only for the first page type. The scroll
 * callbacks do nothing.
 */
package player;

import android.view.View;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.PlayerManager;

import strings.StringDecoder;
import pager.OnPageChangeListener;
import ui.FocusHelper;

/**
 * Keeps the title-bar tabs in sync with the selected page.
 *
 */
public final class TabPageChangeListener implements OnPageChangeListener {

    /**
     * The activity whose tabs, tab group, side panel and menu flag each selection updates.
     */
    public final Spark spark;

    public TabPageChangeListener(Spark spark) {
        super();

        this.spark = spark;
    }

    /**
     * Scroll progress is ignored; only the final selection acts.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Called when a new Tab Page is selected.
     * Moves focus to the page's tab and checks the matching button in the title-bar.
     */
    @Override
    public final void onPageSelected(int position) {
        String tag = StringDecoder.decode("", "");
        Log.i(tag, StringDecoder.decode("", "") + Tabs.pageTypes.get(position));

        // position must be a valid index into Tabs.pageTypes. It is read twice, once for the log
        // and once here.
        PageType pageType = Tabs.pageTypes.get(position);

        // With the settings flag on, the side panel closes on each page change before focus moves.
        if (PlayerManager.settings.enabled)
            spark.sidePanel.close();

        // Request focus and reflect proper button state in the title-bar.
        switch (pageType.ordinal()) {
            // Cases match the enum ordinal, so reordering PageType constants would send pages to
            // the wrong tab.
            case 0:
                spark.liveTab.requestFocus();
                spark.tabGroup.check(R.id.rb_menu);

                spark.tabIndicator.update();
                // Only this case sets onMenuPage true; every other case clears it.
                spark.onMenuPage = true;
                break;

            case 1:
                spark.vodTab.requestFocus();
                spark.tabGroup.check(R.id.rb_vod);

                spark.tabIndicator.update();
                spark.onMenuPage = false;
                break;

            case 2:
                spark.historyTab.requestFocus();
                spark.tabGroup.check(R.id.rb_history);

                spark.tabIndicator.update();
                spark.onMenuPage = false;
                break;

            case 3:
                // The user tab may be null or hidden, so focus is requested only when it exists
                // and is shown. The radio button is checked either way.
                View view = spark.userTab;
                if (view != null && view.isShown())
                    FocusHelper.requestFocus(spark.userTab);

                spark.tabGroup.check(R.id.rb_user);

                spark.tabIndicator.update();
                spark.onMenuPage = false;
                break;

            case 4:
                spark.appsTab.requestFocus();
                spark.tabGroup.check(R.id.rb_apps);

                spark.tabIndicator.update();
                spark.onMenuPage = false;
                break;

            case 5:
                spark.settingTab.requestFocus();
                spark.tabGroup.check(R.id.rb_setting);

                spark.tabIndicator.update();
                spark.onMenuPage = false;
                break;

            case 6:
                FocusHelper.requestFocus(spark.homeTab);
                spark.tabGroup.check(R.id.rb_home);

                spark.tabIndicator.update();
                spark.onMenuPage = false;
                break;

            // Ordinals above 6 leave focus, the checked button and onMenuPage as they were.
            default:
                break;
        }
    }
}
