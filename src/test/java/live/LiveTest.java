/*
 * Signs in against the stub server before every test, waits for the live fragment, then drives the
 * live page with AppDriver step strings: key names, digits, "WAIT:ms" and "TEXT:..." entries.
 * Helpers read the focused view's id name, a grid's texts and resource strings. The tests cover
 * the group list, name sorting and playback, empty sources, favourites, search, the restricted
 * group's password and tuning by number. The driver is closed after each test.
 */
package live;

import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

import app.auth.ChannelGroups;
import app.channel.LiveFragment;
import io.unknown.p2.android.R;
import player.ChannelManager;
import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The live page's jobs through the start: signed in against the stub server, driven with remote keys. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private AppDriver app;
    private LiveFragment live;

    @Before
    public void signIn() throws Exception {
        app = AppDriver.launch();
        app.signIn();
        // The wait lets the sign-in and channel answers arrive before the fragment is read.
        app.waitMs(2500);
        live = app.spark.liveFragment;
    }

    @After
    public void close() {
        app.close();
    }

    private void steps(String... steps) throws Exception {
        for (String step : steps) {
            app.step(step);
        }
    }

    private String focus() {
        return AppDriver.idName(app.spark.getWindow().getDecorView().findFocus());
    }

    private List<String> channels() {
        // A hidden grid reads as no channels, so items left in it from an earlier group never
        // count.
        return live.channelGrid.getVisibility() == View.VISIBLE ? app.texts(live.channelGrid) : Arrays.asList();
    }

    private String str(int id) {
        return app.spark.getString(id);
    }

    @Test
    public void groupsListedRightShowsChannelsSortedOkPlays() throws Exception {
        steps("DPAD_RIGHT");
        assertEquals("group_item", focus());
        assertEquals(Arrays.asList(str(R.string.Playback), str(R.string.All_A_Z), "News", "Sports", "Private"),
                app.texts(live.groupGrid));
        // DOWN moves from the first group to All A-Z, and RIGHT enters its channels with the first
        // one focused.
        steps("DPAD_DOWN", "DPAD_RIGHT");
        assertEquals("channel_item_content", focus());
        // All A-Z: sorted by name, without the level-18 channel
        assertEquals(Arrays.asList("News One", "Private Cinema", "Sport Live", "Sport Replay", "World News"), channels());
        steps("DPAD_CENTER", "WAIT:2000");
        assertEquals(101, ChannelManager.getInstance().currentChannel.getChid());
        assertEquals("player_layout", focus());
        // Checked under the list's lock so the server cannot append while contains iterates.
        synchronized (app.server.requests) {
            assertTrue(app.server.requests.toString(), app.server.requests.contains("GET /media/clip.mp4?ch=101"));
        }
    }

    @Test
    public void okOnChannelWithoutSourcesPlaysNothing() throws Exception {
        steps("DPAD_RIGHT", "DPAD_DOWN", "DPAD_RIGHT");
        ((ChannelBean) ChannelGroups.channelsById.get(101)).setSources(new ArrayList<>());
        steps("DPAD_CENTER", "WAIT:1000");
        assertEquals("channel_item_content", focus());
        assertFalse(app.spark.isActive());
    }

    @Test
    public void longPressTogglesFavouriteAndFavouritesGroup() throws Exception {
        steps("DPAD_RIGHT", "DPAD_DOWN", "DPAD_RIGHT", "LONG_DPAD_CENTER");
        assertEquals("News One " + str(R.string.favorited), ShadowToast.getTextOfLatestToast());
        assertTrue(live.groupAdapter.groupList.contains(-5));
        assertEquals(str(R.string.Favorites_live), app.texts(live.groupGrid).get(0));
        assertEquals(101, ((ChannelBean) ((Group) ChannelGroups.groupsById.get(-5)).channnels.get(0)).getChid());
        // the favourites group at the top lists the channel
        steps("DPAD_LEFT", "DPAD_UP", "DPAD_UP");
        assertEquals(-5, live.selectedGroupId);
        // Each grid entry reads as the channel number followed by its name.
        assertEquals(Arrays.asList("1News One"), channels());
        steps("DPAD_RIGHT", "LONG_DPAD_CENTER", "WAIT:500");
        assertEquals("News One " + str(R.string.remove_fav), ShadowToast.getTextOfLatestToast());
        // Removing the last favourite drops group -5 entirely, not just its channel.
        assertNull(ChannelGroups.groupsById.get(-5));
        assertFalse(ChannelGroups.favoriteIds.contains("101"));
    }

    @Test
    public void searchBoxFiltersChannels() throws Exception {
        steps("DPAD_RIGHT", "DPAD_UP");
        assertEquals("group_ch_search", focus());
        steps("TEXT:sport");
        // The lower-case "sport" finds "Sport Live" and "Sport Replay", so the filter matches
        // without regard to case.
        assertEquals(Arrays.asList("3Sport Live", "4Sport Replay"), channels());
        // channels of a restricted group are never found
        steps("TEXT:cinema");
        assertEquals(Arrays.asList(), channels());
    }

    @Test
    public void restrictedGroupAsksPasswordAndWrongOneKeepsItLocked() throws Exception {
        // Four DOWNs reach the fifth group, Private (id 3). Just selecting it shows the toast and
        // keeps its channel grid hidden.
        steps("DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN");
        assertEquals(3, live.selectedGroupId);
        assertEquals(str(R.string.Click_Restricted_Group), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, live.channelGrid.getVisibility());
        steps("DPAD_CENTER");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(app.texts(dialog.getWindow().getDecorView()).contains(str(R.string.Click_Restricted_Group)));
        // The wrong code is typed, focus moves to a dialog button and OK presses it. The dialog
        // closes, but the group stays locked.
        steps("TEXT:9999", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER", "WAIT:500");
        assertFalse(dialog.isShowing());
        assertEquals(str(R.string.password_err), ShadowToast.getTextOfLatestToast());
        assertFalse(Spark.accessUnlocked);
        assertEquals(View.GONE, live.channelGrid.getVisibility());
    }

    @Test
    public void digitsPlayTheChannelWithThatNumber() throws Exception {
        // The digit 3 tunes the channel numbered 3, which is chid 103.
        steps("3", "WAIT:2500");
        assertEquals(103, ChannelManager.getInstance().currentChannel.getChid());
        assertTrue(app.texts(app.spark.getWindow().getDecorView()).contains("Sport Live"));
    }
}
