/*
 * Builder for a logout confirmation dialog: callers fill in the public text, listener and view
 * fields, then call create(), which inflates the layout and sets up each part according to which
 * fields are set. A button whose text is null is hidden, and a button gets a click handler only
 * when its listener is also set. The builder also serves as the key listener for both buttons.
 */
package app.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.unknown.p2.android.R;

import strings.StringDecoder;

public final class LogoutDialog implements View.OnKeyListener {

    public final Context context;
    public String positiveText;
    public String message;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public Button positiveButton;
    public Button negativeButton;
    /**
     * Body content used only when message is null; after create() it holds the inflated layout if
     * it was left null.
     */
    public View customView;

    public LogoutDialog(Context context) {
        this.context = context;
    }

    public final AppDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode("", ""));
        final AppDialog dialog = new AppDialog(context, R.style.Dialog);
        View layout = inflater.inflate(R.layout.dialog_logout_layout, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));
        // set the confirm button
        if (positiveText != null) {
            positiveButton = layout.findViewById(R.id.positiveButton);
            positiveButton.setText(positiveText);
            positiveButton.setOnKeyListener(this);
            if (positiveListener != null) {
                // Index 0 marks the positive button and 1 the negative one for the shared click
                // listener.
                positiveButton.setOnClickListener(new LogoutDialogButtonListener(this, dialog, 0));
            }
        } else {
            // if no confirm button just set the visibility to GONE
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        // set the cancel button
        if (negativeText != null) {
            negativeButton = layout.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeText);
            negativeButton.setOnKeyListener(this);
            if (negativeListener != null) {
                negativeButton.setOnClickListener(new LogoutDialogButtonListener(this, dialog, 1));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        // set the message text
        if (message != null) {
            ((TextView) layout.findViewById(R.id.message)).setText(message);
        } else if (customView != null) {
            // if no message set, add contentView to body
            ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(-1, -1));
        }
        // The message takes precedence, so a customView is added only when message is null; the
        // fallback to the layout means customView is never null after create().
        if (customView == null) {
            customView = layout;
        }
        dialog.setContentView(layout);
        return dialog;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Consumes the back key while either button has focus and keeps focus on that button, so
        // back does not reach the dialog; other keys pass through.
        switch (v.getId()) {
            case R.id.negativeButton:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    handled = true;
                    negativeButton.requestFocus();
                }
                break;
            case R.id.positiveButton:
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    handled = true;
                    positiveButton.requestFocus();
                }
                break;
        }
        return handled;
    }
}
