/*
 * Checks the VOD player's side menu end to end by driving the real activity with AppDriver's
 * remote-key steps against the stub server. Before launch the test resets VodFragment's static
 * searchMode and focusArea, which outlive earlier activities in the same JVM, then signs in, walks
 * to the two-season title's first episode and plays it. The assertions read the texts of the side
 * panel, season list and detail list and the player's speed, so they depend on the stub server's
 * catalogue and on the order of the menu's entries.
 */
package vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.bitspark.android.Spark;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;


import app.channel.VodFragment;
/** The VOD player's side menu through the start: MENU lists its entries and a two-season title's seasons, a chosen speed applies. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    private AppDriver app;

    /**
     * Runs even when an assertion fails, so the activity and stub server are released before the
     * next test.
     */
    @After
    public void close() {
        if (app != null) {
            app.close();
        }
    }

    /**
     * Stops at the first step that throws, such as an unknown key name.
     */
    private void steps(String... steps) throws Exception {
        for (String step : steps) {
            app.step(step);
        }
    }

    @Test
    public void menuListsEntriesAndSpeedChangeApplies() throws Exception {
        VodFragment.searchMode = false;
        VodFragment.focusArea = player.FocusArea.HIDEN;
        app = AppDriver.launch();
        app.signIn();
        app.waitMs(3000);
        // the VOD tab, the two-season title's detail, OK on its first episode plays it
        steps("DPAD_DOWN", "DPAD_RIGHT", "DPAD_UP", "DPAD_RIGHT", "WAIT:2000", "DPAD_RIGHT", "WAIT:2000",
                "DPAD_DOWN", "DPAD_CENTER", "WAIT:2000", "DPAD_CENTER", "WAIT:1500");
        Spark spark = app.spark;
        assertTrue(spark.isActive());

        // MENU opens the side menu: its entries (named by VodMenuEntry), the title's seasons and the playing
        // season's episodes beside them
        app.step("MENU");
        assertEquals(View.VISIBLE, spark.sidePanel.view.getVisibility());
        List<String> texts = app.texts(spark.sidePanel.view);
        // The list's toString is the failure message, so a failing run shows what the panel held.
        assertTrue(texts.toString(), texts.containsAll(List.of("b", "a", "c", "d_2", "e", "S1 E1", "S1 E2")));
        // Season 2's episodes are absent, so only the playing season's episodes are listed beside
        // the entries.
        assertFalse(texts.toString(), texts.contains("S2 E1"));
        assertEquals(View.VISIBLE, spark.seasonList.getVisibility());
        assertEquals(List.of("1", "2"), app.texts(spark.seasonList));

        // into the season list, down to the second season: its episodes only
        steps("DPAD_RIGHT", "DPAD_DOWN");
        assertEquals(List.of("S2 E1", "S2 E2"), app.texts(spark.detailList));
        // Up and left return focus to the entries list, where the next four presses start from.
        steps("DPAD_UP", "DPAD_LEFT");

        // down to the speed entry: the speeds are listed; RIGHT, OK on the fastest applies it to the player
        steps("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN");
        texts = app.texts(spark.sidePanel.view);
        assertTrue(texts.toString(), texts.containsAll(List.of("0.5", "1.0", "1.5", "2.0")));
        steps("DPAD_RIGHT", "DPAD_CENTER");
        // 2.0 is the fourth listed speed, so the view model's index for it is 3.
        assertEquals(2.0f, spark.player.getPlaybackParameters().speed, 0.001f);
        assertEquals(3, spark.viewModel.speedIndex);

        // BACK closes the menu, the item plays on
        app.step("BACK");
        // GONE, not INVISIBLE: the panel is removed from layout, not only hidden.
        assertEquals(View.GONE, spark.sidePanel.view.getVisibility());
        assertTrue(spark.isActive());
    }
}
