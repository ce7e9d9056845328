/*
 * Runnable whose kind decides both the work and what owner and arg must be: a SparkHandler and a
 * string, a Spark and a start time, a TabSyncPageCallback and a string, or a RecyclerView in arg
 * for the default case. A wrong pairing throws ClassCastException.
 */
package tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.TabSyncPageCallback;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.CommonUtils;

import player.SparkHandler;
import ui.MainThread;

public final class ProgressUpdater implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public ProgressUpdater(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14:
                ((SparkHandler) owner).spark.infoView.setText((String) arg);
                break;
            case 15: {
                Spark spark = (Spark) owner;
                long start = (Long) arg;
                // The elapsed value is cast to int, so the bar's max must be in the same unit.
                spark.epgProgressBar.setProgress((int) CommonUtils.elapsedSince(start));
                if (spark.epgProgressBar.getProgress() < spark.epgProgressBar.getMax()) {
                    // Reposts itself every 10 s until the bar is full; posting the same task twice
                    // would run two chains.
                    MainThread.handler.postDelayed(this, 10000L);
                }
                break;
            }
            case 21: {
                TabSyncPageCallback callback = (TabSyncPageCallback) owner;
                callback.host.showSeason((String) arg);
                break;
            }
            default: {
                RecyclerView list = (RecyclerView) arg;
                list.scrollToPosition(0);
                list.requestFocus();
                break;
            }
        }
    }
}
