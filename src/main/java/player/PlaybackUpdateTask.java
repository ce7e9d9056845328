package player;

import android.view.View;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.CommonUtils;

import strings.StringDecoder;

/**
 * Small player UI tasks; the default mode refreshes the playback info and reposts itself every second.
 * @see Spark#handler
 */
public final class PlaybackUpdateTask implements Runnable {
    public final int mode;
    public final Spark spark;

    public PlaybackUpdateTask(Spark spark, int mode) {
        super();

        this.mode = mode;
        this.spark = spark;
    }

    @Override
    public final void run() {
        // mode 0 => hide the fade view.
        // mode 1 => reset the pager offset.
        // otherwise => update playback info.
        switch (mode) {
            case 0:
                spark.fadeView.setVisibility(View.GONE);

                String tag = StringDecoder.decode("", "");
                Log.i(tag, StringDecoder.decode("", ""));
                break;

            case 1:
                spark.viewPager.setTranslationX(0);
                break;

            default: {
                // Skip if the track is paused.
                if (!spark.isPaused()) {
                    // Read the player stats.
                    spark.currentPosition = spark.player.getCurrentPosition();
                    spark.duration = ((int) spark.player.getDuration());

                    int percent = spark.player.getBufferedPercentage();

                    // Update player duration, if available.
                    if ((spark.duration > 0) && (spark.duration > spark.currentPosition)) {

                        // Progress in percent.
                        long relative = spark.currentPosition * 100 / spark.duration;

                        spark.durationText.setText(CommonUtils.formatDuration(spark.duration / 1000));

                        if (!spark.progressController.isActive()) {
                            spark.positionText.setText(CommonUtils.formatDuration(spark.currentPosition / 1000));

                            // Update playback progress.
                            spark.progressBar.setProgress((int) relative);
                            spark.bottomProgressBar.setProgress((int) relative);
                        }

                        spark.progressBar.setSecondaryProgress(percent);

                        // Announce the next item during the last 20 seconds.
                        String nextTitle = Spark.getNextTitle(spark.currentItem);
                        if ((spark.duration > 20000) && (spark.currentPosition > 20000) &&
                                (spark.duration - spark.currentPosition < 20000) && (nextTitle != null)) {
                            // Update play message.
                            String hint = spark.getString(R.string.video_playback_auto_start_next);
                            spark.nextHintText.setText(String.format(StringDecoder.decode("", ""), hint, nextTitle));

                            // Make the panel visible if hidden.
                            if (!spark.nextHintPanel.isShown())
                                spark.showPanel(95);
                        }
                    }
                }

                // Update Network Speed.
                TransferStats stats = spark.playbackPosition;
                if (stats != null) {
                    long delta = 0L;
                    long current = System.currentTimeMillis();

                    // Update after 1sec minimum.
                    long diff = current - stats.lastTime;

                    // Skip immediate.
                    int bps = -1;

                    if (diff >= 1000L) {
                        // Compute speed in B/s.
                        long total = stats.totalBytes;
                        delta = (total - stats.lastBytes); // track bytes
                        stats.lastBytes = total;

                        stats.lastTime = current;
                        bps = (int) ((delta * 1000L) / diff);
                    }

                    // Process.
                    if (bps >= 0) {
                        if (spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                            spark.showSpeed(CommonUtils.formatSpeed(bps));
                        }
                    }
                }

                spark.checkPlayback();
                Spark.handler.postDelayed(this, 1000);
            }
            break;
        }
    }
}
