/*
 * Immutable value holder: the constructor sets the player, the track index and the kind once, and
 * a later step reads them.
 */
package player;

import org.bitspark.android.Spark;

// A subtitle choice applied after the first frame (kind 0 VOD, 1 live).
public final class PendingTrackAction {
    public final Spark spark;
    public final int index;
    public final int kind;

    public PendingTrackAction(Spark spark, int index, int kind) {
        this.spark = spark;
        this.index = index;
        this.kind = kind;
    }
}
