/*
 * Returns true for both BACK down and BACK up, so the dialog never applies its own back handling,
 * and acts only on the up event, based on the page the LiveSettingDialog shows.
 */
package listener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import ui.livesetting.LiveSettingDialog;
import ui.livesetting.SettingPage;
// BACK in the live settings panel: from a sub-page back to the main list, from the main list closed.
public final class LiveSettingBackKeyListener implements DialogInterface.OnKeyListener {
    public final LiveSettingDialog owner;
    public final Dialog dialog;

    public LiveSettingBackKeyListener(LiveSettingDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Keys other than BACK return false and keep their normal handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // currentPage is read when BACK goes up, so the page showing at that moment decides
            // between show and dismiss.
            if (owner.currentPage != SettingPage.MAIN) {
                owner.show();
            } else {
                dialog.dismiss();
            }
        }
        // The down event is consumed as well, which keeps the Dialog from running its own back
        // handling on BACK.
        return true;
    }
}
