package player;

import org.bitspark.android.Spark;

// The seek controller's owner callback; the controller only keeps it.
public final class SparkHandler2 {
    public final Spark spark;

    public SparkHandler2(Spark spark) {
        this.spark = spark;
    }
}
