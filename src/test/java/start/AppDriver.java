/*
 * Starts the Spark activity under Robolectric against a StubServer and then feeds it step strings
 * that become remote key presses, typed text or waits, and reports what is on screen. launch must
 * point PlayerSettings' static login and register addresses at the stub server before the activity
 * is built, so the app talks to the stub from its first request. Keys go to the showing dialog if
 * there is one, else to the activity; an unhandled D-pad press moves focus by hand, as a device
 * does. Each action ends by running the main looper, so posted work is applied before the next
 * step. close must be called to release both the activity and the server.
 */
package start;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.bitspark.android.Spark;
import app.auth.AuthManager;
import player.PlayerSettings;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Does the host's part for the start and the tests: the stub server, the activity, remote keys, waits, the screen. */
public class AppDriver {

    public final StubServer server;
    public final ActivityController<Spark> controller;
    /**
     * The activity instance taken from the controller once, so tests can read its public fields
     * directly.
     */
    public final Spark spark;

    private AppDriver(StubServer server, ActivityController<Spark> controller) {
        this.server = server;
        this.controller = controller;
        this.spark = controller.get();
    }

    /**
     * setup() takes the activity through its start-up lifecycle up to visible; the 1500 ms wait
     * then lets the first answers from the stub server arrive and their main-thread callbacks run
     * before any step.
     */
    public static AppDriver launch() throws Exception {
        StubServer server = StubServer.start(0);
        pointAppAt(server);
        ActivityController<Spark> controller = Robolectric.buildActivity(Spark.class).setup();
        AppDriver app = new AppDriver(server, controller);
        app.waitMs(1500);
        return app;
    }

    /** Points the app's server setting at the stub server. */
    static void pointAppAt(StubServer server) {
        // These are static fields, so they must be set before buildActivity and stay set for every
        // later activity in the same JVM.
        PlayerSettings.loginUrl = server.loginUrl();
        PlayerSettings.registerUrl = server.registerUrl();
    }

    /**
     * Prefixes are checked first (SIGNIN, WAIT:, TEXT:, LONG_); any other string is taken as a key
     * name, e.g. "5" becomes KEYCODE_5 and "DPAD_DOWN" becomes KEYCODE_DPAD_DOWN, and a name
     * Android does not know makes key throw.
     */
    public void step(String step) throws Exception {
        if (step.equals("SIGNIN")) {
            signIn();
        } else if (step.startsWith("WAIT:")) {
            // substring(5) drops "WAIT:", so WAIT:2000 waits 2000 ms; a non-number throws
            // NumberFormatException and ends the run.
            waitMs(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("TEXT:")) {
            // Text goes to whatever holds focus in the showing dialog, or in the activity when no
            // dialog shows; if that view is not an EditText the text is dropped without any error.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View focus = (dialog != null && dialog.isShowing() ? dialog.getWindow() : spark.getWindow()).getDecorView().findFocus();
            // Underscores become spaces because steps are split on whitespace, so
            // TEXT:city_stories types "city stories".
            if (focus instanceof EditText) {
                ((EditText) focus).setText(step.substring(5).replace('_', ' '));
            }
            waitMs(300);
        } else if (step.startsWith("LONG_")) {
            // LONG_DPAD_CENTER is sent as KEYCODE_DPAD_CENTER with the long-press sequence below.
            key(KeyEvent.keyCodeFromString("KEYCODE_" + step.substring(5)), true);
        } else {
            key(KeyEvent.keyCodeFromString("KEYCODE_" + step), false);
        }
    }

    /** The path a successful sign-in takes: the stub server's sign-in answer handed to the app's own handler. */
    public void signIn() throws Exception {
        // Calls the app's handler directly with the stub server's answer, instead of going through
        // the sign-in screen; the wait lets the work the handler starts finish.
        AuthManager.handleAuthResponse(spark.authManager, server.authAnswer(), 0);
        waitMs(1500);
    }

    public void key(int code, boolean longPress) {
        // keyCodeFromString gives KEYCODE_UNKNOWN for a name it does not know, so a misspelt step
        // fails here instead of sending nothing.
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("unknown key");
        }
        long now = SystemClock.uptimeMillis();
        // The up event and the long-press repeat are both derived from this event, so they carry
        // the same key code and down time.
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
        deliver(down);
        if (longPress) {
            // Lets 600 ms of looper time pass with the key held, then sends a repeat with repeat
            // count 1 and FLAG_LONG_PRESS, as a held key produces, so handlers that look for the
            // flag see a long press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            deliver(KeyEvent.changeTimeRepeat(down, SystemClock.uptimeMillis(), 1, down.getFlags() | KeyEvent.FLAG_LONG_PRESS));
        }
        // The up event is always sent, also after a long press, so the receiving view sees a
        // complete press.
        deliver(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        // The 300 ms wait lets work posted by the key's handlers run before the next step.
        waitMs(300);
    }

    /** As a device's ViewRootImpl does: the window first, then an unhandled D-pad key moves the focus. */
    private void deliver(KeyEvent event) {
        // The target is chosen again for each event, so a dialog opened by the down event receives
        // the up event.
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.Window window = dialog != null && dialog.isShowing() ? dialog.getWindow() : spark.getWindow();
        boolean handled = dialog != null && dialog.isShowing() ? dialog.dispatchKeyEvent(event) : spark.dispatchKeyEvent(event);
        int direction = direction(event.getKeyCode());
        // Only the down event of an unhandled D-pad key moves focus, so one press moves it one
        // step, not two.
        if (!handled && direction != 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            View focused = window.getDecorView().findFocus();
            // With nothing focused, nothing moves; focusSearch gives the nearest focusable view in
            // that direction, or null at an edge.
            View next = focused == null ? null : focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        // Runs the tasks that are already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns 0 for every key that is not one of the four D-pad directions, including DPAD_CENTER,
     * and deliver then moves no focus.
     */
    private static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            default:
                return 0;
        }
    }

    /** Lets real time pass for the server's answers and runs the main looper's due tasks. */
    public void waitMs(long ms) {
        // Wall-clock end time, because the server's answers arrive in real time; each round
        // advances the looper's clock 100 ms but sleeps only 50 ms, so waitMs(300) runs about six
        // rounds and about 600 ms of looper time, and even 0 ms runs one round.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and skips the final idle.
                return;
            }
        } while (System.currentTimeMillis() < end);
        // Runs whatever became due after the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Focus and texts are read from the activity window even while a dialog shows; the dialog, a
     * showing popup and the latest toast get lines of their own.
     */
    public String screen(String step) {
        StringBuilder sb = new StringBuilder("== after ").append(step).append('\n');
        View focus = spark.getWindow().getDecorView().findFocus();
        sb.append("focus: ").append(focus == null ? "none" : idName(focus)).append('\n');
        sb.append("texts: ").append(texts(spark.getWindow().getDecorView())).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            sb.append("dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
        }
        PopupWindow popup = shadowOf(spark.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            sb.append("popup: ").append(texts(popup.getContentView())).append('\n');
        }
        // Robolectric keeps the latest toast's text, so the same toast line can repeat on later
        // screens.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            sb.append("toast: ").append(toast).append('\n');
        }
        return sb.toString();
    }

    public List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Depth-first in child order, so texts come out in tree order; a view that is not VISIBLE
     * hides its whole subtree, and empty texts are skipped.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Gives the id's resource entry name, e.g. "foo" for a view with id R.id.foo; a view without
     * an id, or whose id is not found in resources, gives its class's simple name.
     */
    public static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return v.getClass().getSimpleName();
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return v.getClass().getSimpleName();
        }
    }

    /**
     * The activity goes through pause, stop and destroy in lifecycle order before the server is
     * stopped.
     */
    public void close() {
        controller.pause().stop().destroy();
        server.stop();
    }
}
