/*
 * A lazily created, synchronized singleton whose startTime stays 0 until reset() stamps it with
 * the device clock, without AppUtils.timeOffset.
 */
package org.bitspark.android.utils;

// Play statistics of the current item, reset when a new item is played.
public final class PlaybackTracker {
    private static PlaybackTracker instance;

    public long startTime;

    public static synchronized PlaybackTracker getInstance() {
        if (instance == null) {
            instance = new PlaybackTracker();
        }
        return instance;
    }

    public void reset() {
        startTime = System.currentTimeMillis();
    }
}
