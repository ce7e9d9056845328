/*
 * Clears a lockDialogShowing flag when a dialog closes. Kind 1 needs a LiveFragment owner and
 * clears that fragment's own flag; any other kind needs a LiveListEventHandler owner and clears
 * the flag on that handler's owner, so a mismatched owner throws ClassCastException.
 */
package player;

import android.content.DialogInterface;

import app.channel.LiveFragment;
import app.channel.LiveListEventHandler;
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 1:
                ((LiveFragment) owner).lockDialogShowing = false;
                break;
            default:
                ((LiveListEventHandler) owner).owner.lockDialogShowing = false;
                break;
        }
    }
}
