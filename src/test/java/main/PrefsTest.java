/*
 * Checks that AppUtils stores int and string values apart, so writing one type under a key never
 * changes what a read of the other type returns, and that remove clears the int value.
 */
package main;

import org.bitspark.android.utils.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import player.PlayerConstants;

import static org.junit.Assert.assertEquals;

/**
 * Issue 4: every preference key is a hidden (empty) string, so the sign-in's int code and the user's name share one
 * key; AppUtils keeps each value type apart, so a read never meets another type's value.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void valueTypesStayApart() {
        // putInt takes the value first and the key second; getInt likewise takes its default
        // first.
        AppUtils.putInt(-10, PlayerConstants.authCodeKey);
        assertEquals("", AppUtils.getString(PlayerConstants.userKey, ""));
        AppUtils.putString(PlayerConstants.userKey, "demo");
        assertEquals(-10, AppUtils.getInt(0, PlayerConstants.authCodeKey).intValue());
        assertEquals("demo", AppUtils.getString(PlayerConstants.userKey, ""));

        AppUtils.remove(PlayerConstants.authCodeKey);
        // The supplied default coming back shows that remove really cleared the int.
        assertEquals(-65535, AppUtils.getInt(-65535, PlayerConstants.authCodeKey).intValue());
    }
}
