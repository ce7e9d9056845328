/*
 * Builds a password AlertDialog over a Context and checks the digits with
 * DialogBuilder.checkPassword, so it shares the stored password and its default with the group
 * dialog. A match runs the callback, and a mismatch shows an error toast.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import io.unknown.p2.android.R;

import app.channel.LockDialogCallback;
import toast.ToastUtil;

/**
 * Password dialog in front of an adult channel; the right password runs the callback.
 */
public final class LockDialog implements DialogInterface.OnClickListener {
    public final Context context;
    /**
     * Assigned by the caller after construction and read when OK is pressed. When it is null, a
     * correct password only closes the dialog.
     */
    public LockDialogCallback callback;
    /**
     * Each create call makes a new field, and onClick reads the one from the latest call.
     */
    public EditText input;

    public LockDialog(Context context) {
        this.context = context;
    }

    public Dialog create() {
        input = new EditText(context);
        // Numeric password input gives a masked, digits-only field.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // OK calls back into this object's onClick, while Cancel has no listener and only
        // dismisses.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.input_password)
                .setView(input)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.Cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Spaces around the input are trimmed before the exact comparison.
        if (DialogBuilder.checkPassword(input.getText().toString().trim())) {
            if (callback != null) {
                callback.run();
            }
        } else {
            // Wrong input only shows a toast. AlertDialog still closes after the button click, so
            // a retry needs a new dialog.
            ToastUtil.makeText(context, Toast.LENGTH_SHORT, context.getString(R.string.password_err)).show();
        }
    }
}
