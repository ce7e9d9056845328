/*
 * Fragment that shows a custom alert dialog with a message and three buttons, each forwarding
 * clicks to AlertDialogButtonListener under its own index, and that calls a dismiss callback when
 * closed. The message comes from the fragment arguments, and focus moves to the right-hand button
 * each time the fragment resumes.
 */
package app.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import io.unknown.p2.android.R;

import strings.StringDecoder;

public class AlertDialogFragment extends DialogFragment {
    public static final String messageKey = StringDecoder.decode("", "");
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView messageView;
    public Button leftButton;
    public Button rightButton;
    public Button speedTestButton;

    public Runnable positiveAction;
    public Runnable negativeAction;
    /**
     * Called from onDismiss without a null check, so it must be set before the dialog can be
     * dismissed.
     */
    public DismissCallback dismissListener;

    @Override
    public final void onResume() {
        super.onResume();
        // rightButton is assigned only in onCreateDialog, so it is checked before focus is
        // requested.
        if (rightButton != null) {
            rightButton.requestFocus();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tv_alert_dialog_layout, null);

        leftButton = (Button) v.findViewById(R.id.leftBtn);
        leftButton.setText(getString(R.string.Upload_log));
        // Indexes 0, 1 and 2 tell the shared listener class which button was pressed.
        leftButton.setOnClickListener(new AlertDialogButtonListener(this, 0));

        speedTestButton = (Button) v.findViewById(R.id.speedTestBtn);
        speedTestButton.setText(R.string.network_test);
        speedTestButton.setOnClickListener(new AlertDialogButtonListener(this, 1));

        rightButton = (Button) v.findViewById(R.id.rightBtn);
        rightButton.setText(getString(R.string.Cancel));
        rightButton.setOnClickListener(new AlertDialogButtonListener(this, 2));

        messageView = (TextView) v.findViewById(R.id.message);
        // Arguments must be set; when the message key is absent, the layout's own text stays in
        // place.
        String msg = getArguments().getString(messageKey);
        if (msg != null) {
            messageView.setText(msg);
        }
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(v);
        Dialog dialog = builder.create();
        // A transparent window background means only the inflated layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener(new DialogKeyListener(this));

        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        dismissListener.onDismiss();
    }
}
