/*
 * Runnable that makes Spark's loading view visible, and every kind takes the same branch. It
 * changes a view, so run must execute on the main thread.
 */
package player;

import android.view.View;

import org.bitspark.android.Spark;

public final class SparkTask implements Runnable {
    public final Spark spark;
    public final int kind;

    public SparkTask(Spark spark, int kind) {
        this.spark = spark;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // the engine started a stream: show the loading view until the first frame
                spark.loadingView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
