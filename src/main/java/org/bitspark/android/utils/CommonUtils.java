/*
 * Thin wrappers over AppUtils, plus clock-time, elapsed-time and speed formatting.
 */
package org.bitspark.android.utils;

import java.util.Calendar;

import strings.StringDecoder;

public class CommonUtils {

    public static Integer getInt(int def, String key) {
        return AppUtils.getInt(def, key);
    }

    // clock time of an epoch-ms instant, HH:mm
    public static String formatTime(long millis) {
        // Example: an instant at 13:05 local time gives 13:05, since the hour comes from the
        // 24-hour field.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return AppUtils.twoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ':' + AppUtils.twoDigits(calendar.get(Calendar.MINUTE));
    }

    public static String formatDuration(long seconds) {
        return AppUtils.formatTime(seconds);
    }

    public static long elapsedSince(long start) {
        // Measures from start on the server's clock: with an offset of 2000, now at 10000 and
        // start at 5000, the result is 7000 ms.
        return System.currentTimeMillis() + AppUtils.timeOffset - start;
    }

    public static String formatSpeed(int bytesPerSecond) {
        return bytesPerSecond / 1024 + StringDecoder.decode("", "");
    }
}
