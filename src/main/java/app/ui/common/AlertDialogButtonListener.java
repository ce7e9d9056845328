/*
 * Handles a click on a button of an AlertDialogFragment. The dialog is always dismissed, and for
 * kind 0 or kind 1 the fragment's positive or negative action is then posted to the fragment's
 * handler.
 */
package app.ui.common;

import android.view.View;

public final class AlertDialogButtonListener implements View.OnClickListener {
    public final AlertDialogFragment owner;
    public final int kind;

    public AlertDialogButtonListener(AlertDialogFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // upload the log
                owner.dismiss();
                // The action is posted, not run, so it runs in a later turn of the handler's
                // looper, after dismiss has returned. A null action means the button only closes
                // the dialog.
                if (owner.positiveAction != null) {
                    owner.handler.post(owner.positiveAction);
                }
                break;
            case 1:
                // network test
                owner.dismiss();
                if (owner.negativeAction != null) {
                    owner.handler.post(owner.negativeAction);
                }
                break;
            // Any other kind only dismisses.
            default:
                owner.dismiss();
                break;
        }
    }
}
