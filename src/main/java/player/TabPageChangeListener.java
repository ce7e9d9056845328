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

    public final Spark spark;

    public TabPageChangeListener(Spark ss) {
        super();

        spark = ss;
    }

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

        PageType st = Tabs.pageTypes.get(position);

        Spark ns = spark;

        if (PlayerManager.settings.enabled)
            ns.sidePanel.close();

        // Request focus and reflect proper button state in the title-bar.
        switch (st.ordinal()) {
            case 0:
                ns.liveTab.requestFocus();
                ns.tabGroup.check(R.id.rb_menu);

                ns.tabIndicator.update();
                ns.onMenuPage = true;
                break;

            case 1:
                ns.vodTab.requestFocus();
                ns.tabGroup.check(R.id.rb_vod);

                ns.tabIndicator.update();
                ns.onMenuPage = false;
                break;

            case 2:
                ns.historyTab.requestFocus();
                ns.tabGroup.check(R.id.rb_history);

                ns.tabIndicator.update();
                ns.onMenuPage = false;
                break;

            case 3:
                View view = ns.userTab;
                if (view != null && view.isShown())
                    FocusHelper.requestFocus(ns.userTab);

                ns.tabGroup.check(R.id.rb_user);

                ns.tabIndicator.update();
                ns.onMenuPage = false;
                break;

            case 4:
                ns.appsTab.requestFocus();
                ns.tabGroup.check(R.id.rb_apps);

                ns.tabIndicator.update();
                ns.onMenuPage = false;
                break;

            case 5:
                ns.settingTab.requestFocus();
                ns.tabGroup.check(R.id.rb_setting);

                ns.tabIndicator.update();
                ns.onMenuPage = false;
                break;

            case 6:
                FocusHelper.requestFocus(ns.homeTab);
                ns.tabGroup.check(R.id.rb_home);

                ns.tabIndicator.update();
                ns.onMenuPage = false;
                break;

            default:
                break;
        }
    }
}
