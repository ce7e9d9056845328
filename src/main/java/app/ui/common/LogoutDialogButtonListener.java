/*
 * Forwards a click on a LogoutDialog button to one of the dialog's own listeners, passing the
 * AppDialog and the matching DialogInterface button constant.
 */
package app.ui.common;

import android.content.DialogInterface;
import android.view.View;

public final class LogoutDialogButtonListener implements View.OnClickListener {
    public final LogoutDialog owner;
    public final AppDialog dialog;
    public final int kind;

    public LogoutDialogButtonListener(LogoutDialog owner, AppDialog dialog, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 reports BUTTON_POSITIVE and every other kind reports BUTTON_NEGATIVE, so there is
        // no third outcome.
        switch (kind) {
            case 0:
                // The listeners are read when the click happens, so LogoutDialog may assign them
                // after this object is built.
                owner.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                break;
            default:
                owner.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                break;
        }
    }
}
