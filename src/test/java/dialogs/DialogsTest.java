/*
 * Drives the app through AppDriver and its stub server to check the dialogs and popups: the
 * expired-account dialog, the message popup and the update request after it, the user page's
 * password dialog, and device registration. Each test launches its own driver and closes it in a
 * finally block, so no activity or server outlives the test. The static helpers share the work:
 * one copies the server's request log under its lock, one finds the first request holding a path,
 * one reads the latest popup's state, and one fills and confirms the password dialog.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.bitspark.android.utils.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.common.AppDialog;
import app.ui.common.NormalDialog;
import io.unknown.p2.android.R;
import player.DialogClickListener;
import player.PlayerConstants;
import player.SparkDialogListener;
import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** Expired account: message 1000 is sent; NormalDialog.java:51 getSystemService("") (hidden string) stops it. */
    @Test
    public void expiredAccountReachesTheExpiredDialog() throws Exception {
        AppDriver app = AppDriver.launch();
        try {
            // Set before signIn, so the server's sign-in answer reports the account as expired.
            app.server.authMode = "expired";
            try {
                app.signIn();
                // fail sits inside the try, but the catch takes only NullPointerException, so its
                // AssertionError still fails the test when signIn returns normally.
                fail("the expired dialog was expected to stop at its hidden inflater name");
            } catch (NullPointerException e) {
                // Checking the top stack frame means a NullPointerException thrown anywhere other
                // than NormalDialog.create fails here instead of passing as the expected stop.
                assertEquals(NormalDialog.class.getName(), e.getStackTrace()[0].getClassName());
                assertEquals("create", e.getStackTrace()[0].getMethodName());
            }
            // the looper goes on: the signed-in page and the server's message still come
            app.waitMs(2500);
            // After the wait, the served user name "demo" on the activity's window shows that
            // sign-in went on even though the dialog threw.
            assertTrue(app.texts(app.spark.getWindow().getDecorView()).contains("demo"));
            assertTrue(popupShowing(app));

            // the same dialog with the inflater the hidden name stands for: both buttons close it, BACK does not
            Context withInflater = new ContextWrapper(app.spark) {
                @Override
                public Object getSystemService(String name) {
                    // Only an empty service name gets the inflater; every other name goes to the
                    // wrapped activity, so all other services resolve as they normally would.
                    return name.isEmpty() ? LayoutInflater.from(app.spark) : super.getSystemService(name);
                }
            };
            // A fresh dialog is built for each button, because the click on the previous button
            // dismissed the previous one.
            for (int button : new int[]{R.id.positiveButton, R.id.negativeButton}) {
                NormalDialog nd = new NormalDialog(withInflater);
                nd.title = app.spark.getString(R.string.expire_error);
                nd.positiveText = app.spark.getString(R.string.ignore);
                nd.positiveListener = new DialogClickListener(1);
                nd.negativeText = app.spark.getString(R.string.stop_player);
                nd.negativeListener = new SparkDialogListener(app.spark, 1);
                AppDialog dialog = nd.create();
                dialog.show();
                assertTrue(app.texts(dialog.getWindow().getDecorView()).contains("Your account has expired"));
                dialog.findViewById(button).requestFocus();
                // BACK is sent while a button holds focus; the next assertion requires the dialog
                // to ignore it.
                app.key(KeyEvent.KEYCODE_BACK, false);
                assertTrue(dialog.isShowing());
                dialog.findViewById(button).performClick();
                // The wait lets the dismissal run on the looper before isShowing is read.
                app.waitMs(300);
                assertFalse(dialog.isShowing());
            }
        } finally {
            app.close();
        }
    }

    /** A served message pops up after sign-in, closes after 20 s; the update request follows the message request. */
    @Test
    public void messagePopupClosesAndUpdateFollows() throws Exception {
        AppDriver app = AppDriver.launch();
        try {
            app.signIn();
            app.waitMs(2500);
            // Robolectric returns null here if no popup was ever shown, hence the null check.
            PopupWindow popup = shadowOf(app.spark.getApplication()).getLatestPopupWindow();
            assertTrue(popup != null && popup.isShowing());
            assertTrue(app.texts(popup.getContentView()).contains("Welcome to the stub service."));
            // A snapshot, so requests arriving during the search cannot shift the indices.
            List<String> requests = requests(app);
            int message = indexOf(requests, "/svc/message/");
            int update = indexOf(requests, "/svc/update/");
            // If the update request is missing, indexOf gives -1, which can never be greater than
            // message. The log text is the failure message.
            assertTrue(requests.toString(), message >= 0 && update > message);
            // Advances the main looper's clock by 21 s and runs every task posted for that span,
            // which goes past the popup's 20 s close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            assertFalse(popup.isShowing());
        } finally {
            app.close();
        }
    }

    /** The password dialog of the user page: blank, too short and wrong old password refused; a good one saved. */
    @Test
    public void passwordDialogRefusesAndSaves() throws Exception {
        AppDriver app = AppDriver.launch();
        try {
            // The stored password must be in place before the dialog opens, because the
            // old-password check compares against it.
            AppUtils.putString(PlayerConstants.passwordKey, "1234");
            app.spark.findViewById(R.id.user_password_button).performClick();
            app.waitMs(300);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Each confirm returns the dialog's message line after the click. The dialog stays
            // open for all three refusals.
            assertEquals("The password cannot be blank", confirm(app, dialog, "", "5678"));
            assertEquals("The password is too short", confirm(app, dialog, "1234", "56"));
            assertEquals("Wrong password", confirm(app, dialog, "4321", "5678"));
            assertTrue(dialog.isShowing());
            // The new password has spaces around it; the next assertions show it is trimmed to
            // "5678" and that the dialog closes on success.
            confirm(app, dialog, "1234", " 5678 ");
            assertFalse(dialog.isShowing());
            assertEquals("5678", AppUtils.getString(PlayerConstants.passwordKey, ""));
        } finally {
            app.close();
        }
    }

    /** The user page's register button: the device registration reaches the server and its answer is taken. */
    @Test
    public void registerButtonRegistersTheDevice() throws Exception {
        AppDriver app = AppDriver.launch();
        try {
            app.spark.findViewById(R.id.user_register_button).performClick();
            app.waitMs(2500);
            List<String> requests = requests(app);
            assertTrue(requests.toString(), indexOf(requests, "/svc/register") >= 0);
            // getInt takes the default first, so 0 comes back if registration stored nothing under
            // the login-type key.
            assertEquals(2, AppUtils.getInt(0, PlayerConstants.loginTypeKey).intValue());
        } finally {
            app.close();
        }
    }

    /**
     * Sets both fields, presses the positive button, waits 200 ms and returns the message text.
     * The text is read even when the click closed the dialog.
     */
    private static String confirm(AppDriver app, Dialog dialog, String old, String next) {
        ((EditText) dialog.findViewById(R.id.password_old)).setText(old);
        ((EditText) dialog.findViewById(R.id.password_new)).setText(next);
        dialog.findViewById(R.id.positiveButton).performClick();
        app.waitMs(200);
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    private static List<String> requests(AppDriver app) {
        // The copy is made while holding the list's monitor, so it stays consistent with any
        // writer that locks the same list.
        synchronized (app.server.requests) {
            return new ArrayList<>(app.server.requests);
        }
    }

    /**
     * Substring match on each entry, not equality: "/svc/register" matches a request line with a
     * method and query around it. Returns the first match, or -1 if there is none.
     */
    private static int indexOf(List<String> requests, String path) {
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).contains(path)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean popupShowing(AppDriver app) {
        PopupWindow popup = shadowOf(app.spark.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }
}
