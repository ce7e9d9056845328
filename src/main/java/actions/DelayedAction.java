/*
 * Runnable that scrolls the player's detail list to the row the source adapter marks as selected;
 * every kind takes that one branch, so owner must always be a SparkHandler.
 */
package actions;

import org.bitspark.android.Spark;

import player.SparkHandler;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                // after a season change: show the selected source of the new season
                Spark spark = ((SparkHandler) owner).spark;
                spark.detailList.scrollToPosition(spark.sourceAdapter.selected);
                break;
            }
        }
    }
}
