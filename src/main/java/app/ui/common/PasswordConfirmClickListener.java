/*
 * Click handler for the change-password confirm button. It checks the old and new passwords typed
 * into the holder's inputs, shows the first error in messageView, and on success stores the new
 * password and dismisses the dialog.
 */
package app.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.bitspark.android.utils.AppUtils;

import player.PasswordChangeListener;
import player.PlayerConstants;
import player.PlayerSettings;

import io.unknown.p2.android.R;


import support.ChangePasswordDialog;
public final class PasswordConfirmClickListener implements View.OnClickListener {
    public final ChangePasswordDialog holder;
    public final TextView messageView;
    public final AppDialog dialog;

    public PasswordConfirmClickListener(ChangePasswordDialog holder, TextView messageView, AppDialog dialog) {
        this.holder = holder;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String oldPassword = ((EditText) holder.oldPasswordInput).getText().toString().trim();
        String newPassword = ((EditText) holder.newPasswordInput).getText().toString().trim();
        // Checks run in this order: either field empty after trimming, then either one shorter
        // than 4 characters, then the old password not matching the stored one, which is
        // PlayerSettings.defaultPassword when none is stored. For example, old "12" with new
        // "abcd" gives the too-short message formatted with 4.
        String err = "";
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
            if (oldPassword.length() >= 4 && newPassword.length() >= 4) {
                if (!AppUtils.getString(PlayerConstants.passwordKey, PlayerSettings.defaultPassword).equals(oldPassword)) {
                    err = ((Context) holder.context).getString(R.string.password_err);
                }
            } else {
                err = String.format(((Context) holder.context).getString(R.string.password_too_short), 4);
            }
        } else {
            err = ((Context) holder.context).getString(R.string.password_cannot_blank);
        }
        // An empty err means every check passed.
        if (!err.isEmpty()) {
            messageView.setText(err);
            messageView.setVisibility(View.VISIBLE);
        } else {
            AppUtils.putString(PlayerConstants.passwordKey, newPassword);
            ((PasswordChangeListener) holder.listener).getClass();
            dialog.dismiss();
            dialog.dismiss();
        }
    }
}
