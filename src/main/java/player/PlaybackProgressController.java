/*
 * Tracks whether the user is dragging or holding the playback seek bar and moves the bar and its
 * floating time label to a target position. Other code reads isActive, for example
 * BufferingUpdateListener, which stops writing primary progress while it is true. Two ProgressTask
 * runnables are built with this controller and the ids 0 and 1.
 */
package player;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import strings.StringDecoder;
import tasks.ProgressTask;

public final class PlaybackProgressController {
    public final Spark spark;
    public final ProgressTask seekRunnable;
    public final ProgressControllerCallback callback;
    public final int maxRetries;
    public final String tag = StringDecoder.decode("", "");

    public boolean dragging = false;
    public boolean holding = false;
    public long lastUpdateTime = 0L;
    public long lastSeekPosition = 0L;
    public int retryCount = 5;
    public int state = 0;
    public final ProgressTask hideRunnable;

    public PlaybackProgressController(Spark spark, final ProgressControllerCallback callback) {
        this.spark = spark;
        seekRunnable = new ProgressTask(this, 0);
        maxRetries = 4;
        hideRunnable = new ProgressTask(this, 1);
        this.callback = callback;
    }

    /**
     * True while either flag is set; no flag is changed in this class.
     */
    public boolean isActive() {
        return dragging || holding;
    }

    public void updateProgress(long targetPositionMs) {
        if (targetPositionMs < 0) {
            return;
        }
        long total = spark.player.getDuration();
        if (total <= 0) {
            return;
        }
        // Percent of the player's duration, e.g. 45000 * 100 / 90000 = 50; negative targets and
        // durations of zero or less return early above.
        int progress = (int) (targetPositionMs * 100 / total);
        spark.seekBar.setProgress(progress);
        spark.seekTimeText.setText(AppUtils.formatTime((int) (targetPositionMs / 1000)));
        float thumbCenter = spark.seekBar.getThumb().getBounds().centerX();
        // Centres the label over the thumb and adds a fixed 100 px offset; a label narrower than
        // 84 px, such as one not yet laid out with width 0, is hidden.
        float toastXPos = spark.seekBar.getX() + thumbCenter - spark.seekTimeText.getWidth() / 2.0F + 100.0F;
        spark.seekTimeText.setX(toastXPos);
        if (spark.seekTimeText.getWidth() < 84) {
            spark.seekTimeText.setVisibility(View.INVISIBLE);
        } else {
            spark.seekTimeText.setVisibility(View.VISIBLE);
        }
    }


}
