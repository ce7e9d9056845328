/*
 * Holds one Spark reference, set by the constructor and final afterwards.
 */
package player;

import org.bitspark.android.Spark;

// The seek controller's owner callback; the controller only keeps it.
public final class ProgressControllerCallback {
    public final Spark spark;

    public ProgressControllerCallback(Spark spark) {
        this.spark = spark;
    }
}
