/*
 * Closes an AlertDialogFragment when BACK is released and passes every other key on.
 */
package app.ui.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final AlertDialogFragment owner;

    public DialogKeyListener(AlertDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the up event of BACK dismisses. The down event returns false like any other key, so
        // the dialog's default handling still sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            owner.dismiss();
            return true;
        }
        return false;
    }
}
