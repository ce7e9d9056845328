/*
 * Forwards a click on a NormalDialog button to one of three listeners chosen by kind, handing each
 * the AppDialog and a DialogInterface button constant.
 */
package app.ui.common;

import android.content.DialogInterface;
import android.view.View;

public final class NormalDialogButtonListener implements View.OnClickListener {
    public final NormalDialog owner;
    public final AppDialog dialog;
    public final int kind;

    public NormalDialogButtonListener(NormalDialog owner, AppDialog dialog, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 goes to the positive listener and kind 1 to the negative one. Any other kind goes
        // to the cancel listener with BUTTON_NEUTRAL, which makes the cancel path the catch-all.
        switch (kind) {
            case 0:
                // The listeners are read at click time, not when this object is built, so the
                // owner can set them later.
                owner.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                break;
            case 1:
                owner.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                break;
            default:
                owner.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                break;
        }
    }
}
