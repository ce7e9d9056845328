/*
 * Watches MediaPlayer info events and acts only on the rendering-start code. It records the time
 * and sets spark.renderingStarted before calling spark.onRenderingStarted.
 */
package player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import strings.StringDecoder;

public final class SparkInfoListener implements MediaPlayer.OnInfoListener {

    public final Spark spark;

    public SparkInfoListener(final Spark spark) {
        this.spark = spark;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
        if (what == 3) {
            String tag = StringDecoder.decode("", "");
            String message = StringDecoder.decode("", "");
            Log.i(tag, message);
            spark.lastStateChangeTime = System.currentTimeMillis();
            spark.renderingStarted = true;
            spark.onRenderingStarted();
        }
        // Returning false reports the event as not handled; every other code passes through with
        // no effect.
        return false;
    }
}
