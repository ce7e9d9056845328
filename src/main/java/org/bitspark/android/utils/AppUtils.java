/*
 * Typed key-value storage on SharedPreferences, plus logging, time-formatting and launcher
 * helpers. Integers and strings live in separate files chosen by value type, and string sets live
 * in a third file. Every lookup goes through SpkApplication.instance, so none of these calls may
 * run before that application's onCreate has set it. timeOffset is shared, mutable state that
 * CommonUtils.elapsedSince adds to the device clock.
 */
package org.bitspark.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;

import java.util.Calendar;
import java.util.Set;

import strings.StringDecoder;

// the app's preference store and small helpers
public class AppUtils {

    public static final String TAG = StringDecoder.decode("", "");

    // server time minus device time, in ms
    public static long timeOffset = 0L;

    // each value type keeps its own file, so no read meets a value of another type
    private static SharedPreferences prefs(Class<?> type) {
        // The file name is a decoded prefix plus the class's simple name, so Integer.class and
        // String.class map to two different files.
        return SpkApplication.instance.getApplicationContext()
                .getSharedPreferences(StringDecoder.decode("", "") + type.getSimpleName(), Context.MODE_PRIVATE);
    }

    // string sets share the file ChannelGroups reads the favourites from
    private static SharedPreferences setPrefs() {
        return SpkApplication.instance.getApplicationContext()
                .getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
    }

    /**
     * The argument order here (default first) differs from getString. A ClassCastException, raised
     * when the key holds a value that is not an int, yields def.
     */
    public static Integer getInt(int def, String key) {
        try {
            return prefs(Integer.class).getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putInt(int value, String key) {
        prefs(Integer.class).edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        try {
            return prefs(String.class).getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putString(String key, String value) {
        prefs(String.class).edit().putString(key, value).apply();
    }

    public static void saveStringSet(String key, Set set) {
        setPrefs().edit().putStringSet(key, set).apply();
    }

    public static void remove(String key) {
        // Clears the key from both typed files, so the caller need not know which type it was
        // saved as; the string-set file is left alone.
        prefs(Integer.class).edit().remove(key).apply();
        prefs(String.class).edit().remove(key).apply();
    }

    public static void recordError(String error) {
        Log.i(TAG, error);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    // midnight of the day of the given time
    public static long dayStart(long millis) {
        // Uses the device's default time zone, so the result is local midnight, not UTC midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // mm:ss, or hh:mm:ss from one hour on
    public static String formatTime(long seconds) {
        // Example: 3725 s gives h=1, m=2, s=5 and so 01:02:05, while 125 s has no hour part and
        // gives 02:05.
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(twoDigits(h)).append(':');
        }
        return sb.append(twoDigits(m)).append(':').append(twoDigits(s)).toString();
    }

    public static String formatSeconds(int seconds) {
        // A negative value is formatted by its magnitude with a leading minus, so -65 gives
        // -01:05.
        return seconds < 0 ? '-' + formatTime(-seconds) : formatTime(seconds);
    }

    public static String formatPercent(int value) {
        return String.valueOf(value) + '%';
    }

    static String twoDigits(long value) {
        return value < 10 ? String.valueOf('0') + value : String.valueOf(value);
    }

    // a launcher app (the device's home activity) does not close on BACK
    public static boolean isExitSuppressed(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY resolves only the activity that would handle HOME by default, and the
        // result is true only when that activity is in this package.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    // BACK on the live list while nothing blocks it: back to the side menu
    public static void handleAction(Spark spark) {
        spark.focusMenu(true);
    }
}
