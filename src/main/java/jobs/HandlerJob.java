/*
 * Runnable that sends empty message 122 to Spark's static handler whatever its kind, leaving the
 * work to the handler of that message.
 */
package jobs;

import org.bitspark.android.Spark;

public final class HandlerJob implements Runnable {
    public final int kind;

    public HandlerJob(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // engine prepared: drop the loading view unless a load is still tracked
                Spark.handler.sendEmptyMessage(122);
                break;
        }
    }
}
