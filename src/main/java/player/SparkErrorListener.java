/*
 * Handles a MediaPlayer error by logging the what and extra codes with spark.videoUrl. It then
 * stops the shared video view and clears its source, dropping the failed stream, and records the
 * time of the change.
 */
package player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import strings.StringDecoder;

public final class SparkErrorListener implements MediaPlayer.OnErrorListener {

    public final Spark spark;

    public SparkErrorListener(final Spark spark) {
        this.spark = spark;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        String tag = StringDecoder.decode("", "");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", ""));
        sb.append(what);
        sb.append(StringDecoder.decode("", ""));
        sb.append(extra);
        sb.append(StringDecoder.decode("", ""));
        sb.append(spark.videoUrl);
        String message = sb.toString();
        Log.i(tag, message);
        Spark.videoView.stopPlayback();
        Spark.videoView.setVideoURI(null);
        spark.lastStateChangeTime = System.currentTimeMillis();
        // Returning true marks the error as handled, so MediaPlayer does not also invoke its
        // completion listener.
        return true;
    }
}
