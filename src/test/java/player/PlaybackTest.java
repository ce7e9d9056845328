/*
 * Launches and signs in before each test, with a Player.Listener registered on the app's player
 * first. The listener records every playback state, whether playback ever started, and the
 * distance of each seek. The tests reach playback through keys or a handler message 80, then check
 * the current media item's URI, the recorded states and Spark's views. The recorded lists belong
 * to the test instance, which JUnit creates anew for each test, so they start empty every time.
 */
package player;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// Playback through the start: live channel, channel switching, live settings, refused source, a chosen item with subtitle and seek.
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private AppDriver app;
    private final List<Integer> states = new ArrayList<>();
    private final List<Long> seeks = new ArrayList<>();
    private boolean played;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.launch();
        app.spark.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                states.add(state);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Sticky: once playback has started, later pauses leave played true.
                played |= isPlaying;
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo old, Player.PositionInfo now, int reason) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    // Only seeks are recorded; a forward seek gives a positive difference in ms.
                    seeks.add(now.positionMs - old.positionMs);
                }
            }
        });
        app.signIn();
        app.waitMs(2000);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private String uri() {
        return app.spark.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void okOnLiveChannelPlaysItAndBackClosesThePlayer() throws Exception {
        // Two RIGHTs reach the first channel of the first group's grid, and OK plays it.
        app.step("DPAD_RIGHT");
        app.step("DPAD_RIGHT");
        app.step("DPAD_CENTER");
        app.waitMs(2000);
        Spark spark = app.spark;
        assertTrue(spark.isActive());
        assertTrue(uri(), uri().endsWith("/media/clip.mp4?ch=101"));
        assertTrue(states.contains(Player.STATE_READY));
        assertTrue(played);
        assertEquals("News One", spark.channelNameText.getText().toString());
        assertTrue(app.texts(spark.playerLayout).contains("News One"));

        app.step("BACK");
        assertFalse(spark.isActive());
        assertEquals(View.GONE, spark.playerLayout.getVisibility());
        // BACK stops the player, so it returns to STATE_IDLE, not just a hidden layout.
        assertEquals(Player.STATE_IDLE, spark.player.getPlaybackState());
    }

    @Test
    public void channelUpDownAndSourceChangeRestartTheChannel() throws Exception {
        // The digit tunes channel 1 directly; the wait lets its clip load.
        app.step("1");
        app.waitMs(2500);
        assertTrue(uri(), uri().endsWith("?ch=101"));

        app.step("CHANNEL_UP");
        app.waitMs(500);
        assertTrue(uri(), uri().endsWith("?ch=102"));
        assertEquals("World News", app.spark.channelNameText.getText().toString());
        app.step("CHANNEL_DOWN");
        app.waitMs(500);
        assertTrue(uri(), uri().endsWith("?ch=101"));

        // MENU on the player presses the settings button: the panel lists the settings, then the sources
        app.step("MENU");
        android.app.Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertTrue(app.texts(panel.getWindow().getDecorView()).contains("Source"));
        // OK opens the source list, DOWN moves to the second source and the next OK picks it. That
        // second source is index 1 and its URI carries s=2.
        app.step("DPAD_CENTER");
        app.step("DPAD_DOWN");
        // Cleared so that STATE_READY afterwards proves the new source itself became ready.
        states.clear();
        app.step("DPAD_CENTER");
        app.waitMs(1000);
        assertTrue(uri(), uri().endsWith("?ch=101&s=2"));
        assertEquals(1, ChannelManager.getInstance().index);
        assertTrue(states.contains(Player.STATE_READY));
    }

    @Test
    public void refusedSourceShowsTheErrorText() throws Exception {
        // Channel 4's source is a missing file on the server, so the error must come from a 404.
        app.step("4");
        // the player retries the refused source, then the live grace of 4 s passes before the ticker shows it
        app.waitMs(12000);
        Spark spark = app.spark;
        assertTrue(uri(), uri().contains("/media/missing.mp4"));
        assertTrue(spark.errorShown);
        assertEquals(View.VISIBLE, spark.promptView.getVisibility());
        assertTrue(spark.promptText.getText().toString().contains("404"));
        assertFalse(states.contains(Player.STATE_READY));
    }

    // A catch-up programme or VOD source reaches the player as message 80; its Bundle keys are hidden strings,
    // so the one value "" holds is the address (the senders' other values collapse onto that key).
    @Test
    public void chosenItemPlaysShowsDurationRightSeeksAndItsEndClosesThePlayer() throws Exception {
        Bundle data = new Bundle();
        data.putString("", app.server.url() + "/media/clip.mp4?epg=101-3");
        // Message.obtain targets Spark.handler with what = 80, the message that starts a chosen
        // item.
        Message msg = Message.obtain(Spark.handler, 80);
        msg.setData(data);
        Spark.handler.sendMessage(msg);
        app.waitMs(300);
        Spark spark = app.spark;
        // the kind the sender's Bundle would carry beside the address (same hidden key): a VOD item
        spark.videoType = Constants.VIDEO_TYPE.BSVOD;
        // the clip loads in real time while the looper's clock runs ahead: short steps, so the 3 s item is not over yet
        for (int i = 0; i < 100 && !"00:03".equals(spark.durationText.getText().toString()); i++) {
            app.waitMs(50);
        }
        assertTrue(spark.isActive());
        assertTrue(uri(), uri().endsWith("?epg=101-3"));
        assertTrue(states.contains(Player.STATE_READY));
        assertEquals("00:03", spark.durationText.getText().toString());
        // The player reports the clip as 3000 ms, matching the "00:03" text.
        assertEquals(3000L, spark.duration);

        // the clip's English subtitle, chosen in the subtitle list, is selected on the text renderer alone
        assertEquals("en", spark.viewModel.subtitleMenus.get(0).getLanguage());
        // The first subtitle entry is clicked through the adapter's listener, with no view.
        spark.subtitleAdapter.clickListener.onItemClick(0, null);
        MappingTrackSelector.MappedTrackInfo info = spark.trackSelector.getCurrentMappedTrackInfo();
        for (int i = 0; i < info.getRendererCount(); i++) {
            // For each renderer, an override must exist exactly when that renderer handles text.
            assertEquals(info.getRendererType(i) == C.TRACK_TYPE_TEXT, spark.trackSelector.getParameters().hasSelectionOverride(i, info.getTrackGroups(i)));
        }

        // One RIGHT gives exactly one forward seek.
        app.step("DPAD_RIGHT");
        assertEquals(1, seeks.size());
        assertTrue(seeks.get(0) > 0);
        // the seek reached the end: with no next item in the queue the ended VOD item closes the player
        app.waitMs(500);
        assertTrue(states.contains(Player.STATE_ENDED));
        assertFalse(spark.isActive());
    }
}
