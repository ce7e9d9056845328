package listener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import ui.livesetting.LiveSettingDialog;
import ui.livesetting.RegisterCallback;

// BACK in the live settings panel: from a sub-page back to the main list, from the main list closed.
public final class AuthCallback implements DialogInterface.OnKeyListener {
    public final LiveSettingDialog owner;
    public final Dialog dialog;

    public AuthCallback(LiveSettingDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (owner.currentPosition != RegisterCallback.MAIN) {
                owner.show();
            } else {
                dialog.dismiss();
            }
        }
        return true;
    }
}
