/*
 * Builds and shows a password dialog on each show call. It inflates the layout into a new
 * AppDialog, keeps the old and new password views in fields, and gives the positive button a
 * PasswordConfirmClickListener holding this object, the message view and the dialog. The input
 * fields are null until show has run, and each call replaces them with the new dialog's views.
 */
package support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.unknown.p2.android.R;

import app.ui.common.AppDialog;
import app.ui.common.PasswordConfirmClickListener;
import player.PasswordChangeListener;

// the change-password dialog
public final class ChangePasswordDialog {
    public final Object context;
    public final Object listener;
    public View oldPasswordInput;
    public View newPasswordInput;

    public ChangePasswordDialog(Context context, PasswordChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final AppDialog show() {
        Context ctx = (Context) context;
        AppDialog dialog = new AppDialog(ctx, R.style.Dialog);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dialog_password_layout, null);
        oldPasswordInput = layout.findViewById(R.id.password_old);
        newPasswordInput = layout.findViewById(R.id.password_new);
        TextView messageView = layout.findViewById(R.id.message);
        layout.findViewById(R.id.positiveButton)
                .setOnClickListener(new PasswordConfirmClickListener(this, messageView, dialog));
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
