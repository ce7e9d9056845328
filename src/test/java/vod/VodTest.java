/*
 * Drives the VOD page of the real activity through AppDriver key steps and checks what it shows
 * against the stub server's catalogue: categories and titles, a two-season title's seasons and
 * episodes, search by part of a name, and long-press favourites. Each test builds its own activity
 * through openVod, which resets the page's statics, signs in and focuses the category bar; the
 * @After method closes it. The expected strings are stub data such as "City Stories" and "Space
 * Voyage", so they change with the stub server's answers.
 */
package vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.bitspark.android.Spark;

import app.auth.HistoryCache;
import app.channel.VodFragment;
import start.AppDriver;

/** The VOD page through the start: categories, titles, seasons, episodes, search, favourites, history. */
@RunWith(RobolectricTestRunner.class)
public class VodTest {
    private AppDriver app;

    // signed in, on the VOD tab, the category bar focused
    private VodFragment openVod() throws Exception {
        // the page's statics outlive an earlier test's activity
        VodFragment.searchMode = false;
        VodFragment.focusArea = player.FocusArea.HIDEN;
        app = AppDriver.launch();
        app.signIn();
        app.waitMs(3000);
        for (String step : new String[]{"DPAD_DOWN", "DPAD_RIGHT", "DPAD_UP"}) {
            app.step(step);
        }
        return app.spark.vodFragment;
    }

    private void steps(String... steps) throws Exception {
        for (String step : steps) {
            app.step(step);
        }
    }

    @After
    public void close() {
        if (app != null) {
            app.close();
        }
    }

    @Test
    public void categoriesTitlesSeasonsEpisodesAndPlay() throws Exception {
        VodFragment vod = openVod();
        // RIGHT moves from the category bar into the titles; the 2000 ms wait lets the list load.
        steps("DPAD_RIGHT", "WAIT:2000");
        List<String> texts = app.texts(vod.rootView);
        assertTrue(texts.toString(), texts.containsAll(List.of("Recommend", "Movies", "Series", "Space Voyage", "Laugh Out Loud")));

        // the two-season title: its detail lists season 1's episodes, the second tab season 2's
        steps("DPAD_RIGHT", "WAIT:2000", "DPAD_DOWN", "DPAD_CENTER", "WAIT:2000");
        texts = app.texts(vod.rootView);
        assertTrue(texts.toString(), texts.containsAll(List.of("City Stories", "1", "2", "S1 E1", "S1 E2")));
        // BACK leaves the episode list for the season tabs; RIGHT then OK picks the second season.
        steps("BACK", "DPAD_RIGHT", "DPAD_CENTER", "WAIT:2000");
        texts = app.texts(vod.rootView);
        assertTrue(texts.toString(), texts.containsAll(List.of("S2 E1", "S2 E2")));

        // OK on the focused episode sends it to the player (message 80) and records it in the history;
        // the address itself is lost to the hidden Bundle keys (ChannelViewModel.selectSource), so only its arrival is checked
        steps("DPAD_CENTER", "WAIT:1500");
        // Only checks that an address arrived, not which one.
        assertNotNull(app.spark.sourceUrl);
        // the history tab takes the focus (the player holds the keys now): its page lists the item
        app.spark.historyTab.requestFocus();
        app.waitMs(1000);
        List<?> items = app.spark.historyFragment.adapter.items;
        // Exactly one entry is expected, so history must start empty in each test's activity.
        assertEquals(1, items.size());
        assertEquals("City Stories", ((org.bitspark.android.beans.HistoryBean) items.get(0)).name);
    }

    @Test
    public void searchFindsTitleByPartOfName() throws Exception {
        VodFragment vod = openVod();
        steps("DPAD_LEFT", "WAIT:2000");
        // After LEFT the adapter must hold group -20 and list three titles before any text is
        // typed.
        assertEquals(-20, vod.channelAdapter.groupId);
        assertEquals(3, vod.channelAdapter.channels.size());
        // TEXT types into the focused view, so the search field must hold focus here; "city" finds
        // "City Stories", so the match ignores case.
        steps("TEXT:city", "WAIT:2000");
        assertEquals(1, vod.channelAdapter.channels.size());
        assertTrue(app.texts(vod.rootView).contains("City Stories"));
        assertTrue(!app.texts(vod.rootView).contains("Space Voyage"));
    }

    @Test
    public void longPressAddsTitleToFavouritesAndAgainRemovesIt() throws Exception {
        VodFragment vod = openVod();
        // Long-pressing OK on the focused title toggles its favourite state, and the toast names
        // the title.
        steps("DPAD_RIGHT", "WAIT:2000", "DPAD_DOWN", "LONG_DPAD_CENTER");
        assertEquals("Space Voyage Added to favorites", ShadowToast.getTextOfLatestToast());
        // The title still shows on the page after it is added.
        assertTrue(app.texts(vod.rootView).contains("Space Voyage"));
        // the removal is saved too: the favourites read back from the cache, as the next start does, are empty
        steps("LONG_DPAD_CENTER");
        assertEquals("Space Voyage Removed from favorites", ShadowToast.getTextOfLatestToast());
        // Reads the stored queue straight from Spark.cacheStore, so this fails if the removal
        // changed only what is shown.
        assertEquals(0, ((List<?>) Spark.cacheStore.get(HistoryCache.favoriteQueueKey)).size());
    }
}
