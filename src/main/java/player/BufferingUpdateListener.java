/*
 * Each buffering callback from the MediaPlayer refreshes the player screen owned by host.spark.
 * For three video types it copies the current position and duration from the static
 * Spark.mediaPlayer into the Spark object, then updates the time labels, seek bar and progress
 * bar, where secondary progress shows the buffered percent. When less than 20 seconds are left and
 * a next title exists, a hint naming it is shown. Other types only log.
 */
package player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import org.bitspark.android.Constants;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import strings.StringDecoder;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    public final SparkPreparedListener host;

    public BufferingUpdateListener(SparkPreparedListener host) {
        this.host = host;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // getDuration is called here for every video type, before the type check.
        Log.i(StringDecoder.decode(""
                , ""),
                StringDecoder.decode(""
                        , "")
                        + host.spark.videoType +
                        StringDecoder.decode(""
                                , "") + Spark.mediaPlayer.getDuration());

        if (host.spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK
                || host.spark.videoType == Constants.VIDEO_TYPE.BSVOD
                || host.spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            host.spark.currentPosition = Spark.mediaPlayer.getCurrentPosition();
            host.spark.duration = Spark.mediaPlayer.getDuration();
            Log.i(StringDecoder.decode(""
                    , ""), StringDecoder.decode(""
                    , "") +
                    host.spark.currentPosition + StringDecoder.decode("", "") + host.spark.duration + StringDecoder.decode("", "") + percent);

            if (host.spark.duration > 0) {
                // Multiplying before dividing keeps integer precision, e.g. 30000 * 100 / 120000 =
                // 25; the duration > 0 check above keeps this from dividing by zero.
                long progressPercent = host.spark.currentPosition * 100 / host.spark.duration;
                // formatTime gets whole seconds; the division truncates, so 61999 ms shows as 61
                // s.
                host.spark.positionText.setText(AppUtils.formatTime(host.spark.currentPosition / 1000));
                host.spark.durationText.setText(AppUtils.formatTime(host.spark.duration / 1000));
                // While the user drags or holds the bar (see isActive), the primary progress is
                // left to that gesture and not overwritten.
                if (!host.spark.progressController.isActive()) {
                    host.spark.seekBar.setProgress((int) progressPercent);
                    host.spark.progressBar.setProgress((int) progressPercent);
                }
                // Secondary progress takes the raw buffering percent and is set even during a
                // drag.
                host.spark.seekBar.setSecondaryProgress(percent);
                host.spark.progressBar.setSecondaryProgress(percent);
                Log.i(StringDecoder.decode(""
                        , ""), StringDecoder.decode(""
                        , "") + percent);
                String nextTitle = Spark.getNextTitle(host.spark.currentItem);
                // E.g. duration 600000 and position 585000 leave 15000 ms, so the hint shows;
                // since every buffering update inside the window passes this test, the hint is
                // shown again on each one.
                if (((host.spark.duration - host.spark.currentPosition) < 20000) && nextTitle != null) {
                    String startText = host.spark.getString(R.string.video_playback_auto_start_next);
                    host.spark.nextHintText.setText(String.format(StringDecoder.decode(""
                                    , ""), startText,
                            nextTitle));
                    host.spark.showHint(2000);
                }
            }
        }
    }

}
