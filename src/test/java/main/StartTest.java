/*
 * Launches the app through AppDriver and checks the start state, sign-in, tab movement with the
 * D-pad, and how sign-in answers are applied. setUp clears the static AuthManager.authInfo before
 * each test, because it would otherwise carry an earlier test's answer. signInAnswers feeds edited
 * answers to handleAuthResponse directly, without going through the network. tearDown closes the
 * driver if one was launched.
 */
package main;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.bitspark.android.Spark;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth.AuthManager;
import io.unknown.p2.android.R;
import player.Tabs;
import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 5: start, sign-in and the main screen, through the start's own driver and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) {
            app.close();
        }
    }

    @Before
    public void setUp() {
        // the sign-in answer is static and outlives an earlier test's activity
        AuthManager.authInfo = null;
    }

    private String text(int id) {
        return ((TextView) app.spark.homeFragment.rootView.findViewById(id)).getText().toString();
    }

    // plain start: no credentials file, so message 10 (not signed in); SIGNIN: the home page shows the served user
    @Test
    public void startThenSignIn() throws Exception {
        app = AppDriver.launch();
        Spark spark = app.spark;
        assertNull(AuthManager.authInfo);
        // playerReady is static, so it is read from the class rather than the instance.
        assertTrue(Spark.playerReady);
        assertEquals(View.VISIBLE, spark.contentLayout.getVisibility());
        // not signed in: the tabs lead to the user page
        assertTrue(spark.userTab.isFocused());
        assertEquals(Tabs.userPage, spark.viewPager.getCurrentItem());

        app.signIn();
        // Code 0 is what the stub server's default answer carries.
        assertEquals(0, AuthManager.authInfo.code);
        assertEquals("demo", text(R.id.home_username));
        // the served end time shows through a hidden date pattern (HomeFragment.java:463), so as ""
        assertEquals(View.VISIBLE, spark.liveTab.getVisibility());
        assertEquals(View.VISIBLE, spark.vodTab.getVisibility());
        // The sign-in also triggers a request to the event service, seen in the server's log.
        assertTrue(app.server.requests.toString(), app.server.requests.toString().contains("/svc/event"));
    }

    // the D-pad moves along the side menu tabs and each focused tab opens its page
    @Test
    public void dpadMovesBetweenTabs() throws Exception {
        app = AppDriver.launch();
        app.signIn();
        app.spark.homeTab.requestFocus();
        app.waitMs(500);
        assertEquals(Tabs.homePage, app.spark.viewPager.getCurrentItem());
        // Each D-pad step moves focus between tabs, and the pager follows the focused tab.
        app.step("DPAD_DOWN");
        assertTrue(app.spark.liveTab.isFocused());
        assertEquals(Tabs.menuPage, app.spark.viewPager.getCurrentItem());
        app.step("DPAD_DOWN");
        assertTrue(app.spark.vodTab.isFocused());
        assertEquals(Tabs.vodPage, app.spark.viewPager.getCurrentItem());
        app.step("DPAD_UP");
        assertTrue(app.spark.liveTab.isFocused());
        assertEquals(Tabs.menuPage, app.spark.viewPager.getCurrentItem());
    }

    // the answer's codes and flags: -10 shows the password error; a service without VOD hides its tab; no end time
    @Test
    public void signInAnswers() throws Exception {
        app = AppDriver.launch();
        Spark spark = app.spark;
        app.server.authMode = "-10";
        // The answer is built after the mode change, so it carries the -10 code.
        AuthManager.handleAuthResponse(spark.authManager, app.server.authAnswer(), 0);
        app.waitMs(1500);
        assertEquals(spark.getString(R.string.password_err), spark.statusView.view.getText().toString());
        assertTrue(app.texts(spark.getWindow().getDecorView()).contains(spark.getString(R.string.password_err)));

        app.server.authMode = "ok";
        // The answer is parsed and edited before it is handed over: VOD is switched off in the
        // service and the user's end time is set to 0.
        JSONObject answer = JSON.parseObject(app.server.authAnswer());
        answer.getJSONObject("service").put("enabledVoD", false);
        answer.getJSONObject("user").put("EndTime", 0);
        AuthManager.handleAuthResponse(spark.authManager, answer.toJSONString(), 0);
        app.waitMs(1500);
        assertEquals(View.VISIBLE, spark.liveTab.getVisibility());
        assertEquals(View.GONE, spark.vodTab.getVisibility());
        // An end time of 0 shows the nolimit text instead of a date.
        assertEquals(spark.getString(R.string.nolimit), text(R.id.home_expire));
    }
}
