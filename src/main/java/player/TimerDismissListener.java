/*
 * Stops a countdown when its dialog closes: kind 0 casts owner to CountDownTimer and cancels it,
 * so no further ticks or finish call follow, and other kinds do nothing.
 */
package player;

import android.content.DialogInterface;
import android.os.CountDownTimer;

public final class TimerDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public TimerDismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ((CountDownTimer) owner).cancel();
                break;
            default:
                break;
        }
    }
}
