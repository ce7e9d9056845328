/*
 * Starts playback once a MediaPlayer has prepared its source, but only while Spark.playerMode is
 * 0. It logs the video type and duration, starts the player and attaches a buffering listener. It
 * then schedules a delayed check and hides the loading view.
 */
package player;

import android.media.MediaPlayer;
import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import strings.StringDecoder;

public final class SparkPreparedListener implements MediaPlayer.OnPreparedListener {

    public final Spark spark;

    public SparkPreparedListener(final Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (Spark.playerMode == 0) {
            String tag = StringDecoder.decode("", "");
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("", ""));
            sb.append(spark.videoType);
            sb.append(StringDecoder.decode("", ""));
            sb.append(Spark.videoView.getDuration());
            String message = sb.toString();
            Log.i(tag, message);
            mp.start();
            // The buffering listener receives this prepared listener rather than spark and is
            // attached only after start.
            mp.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
            spark.postDelayedCheck(5000);
            // The loading view is hidden only in player mode 0; in any other mode this callback
            // leaves it unchanged.
            spark.loadingView.setVisibility(View.GONE);
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }
}
