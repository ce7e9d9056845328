/*
 * Checks the home page's event banner and brand row after the stub server's sign-in answer is
 * handed straight to AuthManager. toBanner is the shared setup: it applies the answer, waits for a
 * banner title, stops the automatic paging and moves focus from the home tab onto the banner. Both
 * tests then drive the page with D-pad steps and check which tab and pager page result. Each test
 * creates the driver and tearDown closes it, even when the test failed early.
 */
package home;

import android.widget.TextView;

import com.youth.banner.Banner;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EventBean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth.AuthManager;
import app.channel.HomeFragment;
import io.unknown.p2.android.R;
import player.Tabs;
import start.AppDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 6: the home page's banner of events and brand row, after SIGNIN against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Stays null if a test fails before launch; tearDown checks for this.
     */
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) {
            app.close();
        }
    }

    private String bannerTitle() {
        return ((TextView) app.spark.homeFragment.rootView.findViewById(R.id.home_banner_title)).getText().toString();
    }

    private void toBanner() throws Exception {
        // The answer is handled directly rather than through signIn, with 0 as the last argument.
        AuthManager.handleAuthResponse(app.spark.authManager, app.server.authAnswer(), 0);
        // the banner also pages by itself: stopped as soon as the served events show
        for (int i = 0; i < 100 && bannerTitle().isEmpty(); i++) {
            app.waitMs(50);
        }
        // Stopped so that from here only key steps change the shown title.
        app.spark.homeFragment.banner.stop();
        app.waitMs(1500);
        app.spark.homeTab.requestFocus();
        app.waitMs(300);
        // RIGHT from the focused home tab must land on the banner, which the assertion checks.
        app.step("DPAD_RIGHT");
        assertTrue(app.spark.homeFragment.banner.hasFocus());
    }

    // the served events page with LEFT/RIGHT; OK on the event of live group 1 opens the live page at that group
    @Test
    public void bannerPagesAndOpensGroup() throws Exception {
        app = AppDriver.launch();
        toBanner();
        Banner banner = app.spark.homeFragment.banner;
        // the banner lists the events in the order their images finished loading
        List<String> titles = new ArrayList<>();
        List<Integer> tags = new ArrayList<>();
        for (int i = 0; i < banner.getRealCount(); i++) {
            EventBean event = (EventBean) banner.getAdapter().getData(i);
            titles.add(event.title);
            tags.add(event.tag);
        }
        // Compared as sets, because the order depends on image loading.
        assertEquals(new HashSet<>(Arrays.asList("News One live", "All the news", "New dramas")), new HashSet<>(titles));
        assertEquals(titles.get(0), bannerTitle());
        app.step("DPAD_RIGHT");
        assertEquals(titles.get(1), bannerTitle());
        app.step("DPAD_RIGHT");
        assertEquals(titles.get(2), bannerTitle());
        app.step("DPAD_LEFT");
        assertEquals(titles.get(1), bannerTitle());
        // Focus now sits on the second event (index 1). If the tag-1 event is the first, one LEFT
        // reaches it; if it is the third, one RIGHT. Either way its title must then read "All the
        // news".
        int group = tags.indexOf(1);
        if (group != 1) {
            app.step(group == 0 ? "DPAD_LEFT" : "DPAD_RIGHT");
        }
        assertEquals("All the news", bannerTitle());
        app.step("DPAD_CENTER");
        app.waitMs(1000);
        Spark spark = app.spark;
        assertTrue(spark.liveTab.isChecked());
        assertEquals(Tabs.menuPage, spark.viewPager.getCurrentItem());
        // The live page must open with focus on the group whose id is 1, the tag carried by the
        // chosen event.
        assertEquals(Integer.valueOf(1), spark.liveFragment.groupAdapter.groupList.get(spark.liveFragment.getFocusedGroupPosition()));
    }

    // DOWN from the banner reaches the served brands; OK on one opens its VOD category
    @Test
    public void brandOpensCategory() throws Exception {
        app = AppDriver.launch();
        toBanner();
        HomeFragment home = app.spark.homeFragment;
        assertEquals(2, home.brandAdapter.getItemCount());
        // Both served brands must be laid out as children, not only counted by the adapter, before
        // focus can move to one.
        assertEquals(2, home.brandRecyclerView.getChildCount());
        app.step("DPAD_DOWN");
        assertTrue(home.brandRecyclerView.getChildAt(0).isFocused());
        app.step("DPAD_CENTER");
        app.waitMs(1000);
        Spark spark = app.spark;
        assertTrue(spark.vodTab.isChecked());
        assertEquals(Tabs.vodPage, spark.viewPager.getCurrentItem());
    }
}
