/*
 * Runs after the right password is entered. It unlocks restricted access for the whole app and
 * then plays the channel that asked for it.
 */
package app.channel;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/** Right password in the LockDialog: unlock and play the adult channel. */
public final class LockDialogCallback implements Runnable {
    public final LiveFragment owner;
    public final ChannelBean channel;

    public LockDialogCallback(LiveFragment owner, ChannelBean channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void run() {
        // This is set before playChannel runs and is never cleared here. Later group clicks in
        // LiveListEventHandler see it and skip the dialog.
        Spark.accessUnlocked = true;
        owner.playChannel(channel);
    }
}
