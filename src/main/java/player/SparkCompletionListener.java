/*
 * Reacts to a MediaPlayer reaching the end of its media, but only while the static
 * Spark.playerMode is 0. Each such completion stamps spark.lastStateChangeTime. Unless a switch is
 * underway, it then does one of two things. BSPALYBACK, BSVOD and STATIC content moves to the next
 * entry in spark.playQueue, or the player closes. Any other video type pauses the shared video
 * view where it stopped.
 */
package player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;

import strings.StringDecoder;

public final class SparkCompletionListener implements MediaPlayer.OnCompletionListener {

    public final Spark spark;

    public SparkCompletionListener(final Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The position is read before any state is cleared, so it reflects where playback ended;
        // it is compared against spark.lastPosition below.
        long currentPosition = spark.playbackController.getCurrentPosition();
        if (Spark.playerMode == 0) {
            String tag = StringDecoder.decode("", "");
            String message = StringDecoder.decode("", "");
            Log.i(tag, message);
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + currentPosition + StringDecoder.decode("", "") + spark.lastPosition);
            spark.lastStateChangeTime = System.currentTimeMillis();
            if (!spark.isSwitching()) {
                Constants.VIDEO_TYPE videoType = spark.videoType;
                if (videoType == Constants.VIDEO_TYPE.BSPALYBACK || videoType == Constants.VIDEO_TYPE.BSVOD || videoType == Constants.VIDEO_TYPE.STATIC) {
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + spark.videoType);
                    spark.stopProgressUpdates();
                    spark.clearPlaybackState();
                    spark.playbackController.reset();
                    // Progress updates stop and the controller resets before the next item loads;
                    // when playNext returns true the player stays open, otherwise closePlayer
                    // runs.
                    if (Spark.playNext(spark, spark.playQueue)) {
                        return;
                    }
                    spark.closePlayer(true);
                } else if (currentPosition != 0 && spark.lastPosition != currentPosition) {
                    spark.lastStateChangeTime = System.currentTimeMillis();
                    spark.pausedPosition = currentPosition;
                    Spark.videoView.pause();
                }
            } else {
                spark.lastStateChangeTime = System.currentTimeMillis();
            }
        }
    }
}
