/*
 * Builder for a general dialog with a title, an optional scrollable message, up to three buttons,
 * an optional icon and a progress bar. Callers set the public fields, then call create(), which
 * inflates the layout, hides each button whose text is null, adds a click handler only where the
 * matching listener is set, and exposes progressBar and iconView for later updates. The builder is
 * the default key listener for all three buttons, and keyListener can replace it for the negative
 * button.
 */
package app.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;

import app.adapter.ButtonKeyListener;

import io.unknown.p2.android.R;

import strings.StringDecoder;

public final class NormalDialog implements View.OnKeyListener {

    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public String cancelText;

    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener cancelListener;

    public Button positiveButton;
    public Button negativeButton;
    public Button cancelButton;

    /**
     * Zero means no icon; any other value is set on iconView as a drawable resource.
     */
    public int iconResId = 0;

    public CircleProgressBar progressBar;
    public ImageView iconView;
    /**
     * When set, replaces this builder as the negative button's key listener, so back-key handling
     * on that button is left to the replacement.
     */
    public ButtonKeyListener keyListener = null;

    public NormalDialog(Context context) {
        this.context = context;
    }

    public final AppDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode("", ""));
        final AppDialog dialog = new AppDialog(context, R.style.Dialog);
        View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));
        // set the dialog title
        ((TextView) layout.findViewById(R.id.title)).setText(title);
        // set the confirm button
        if (positiveText != null) {
            positiveButton = (Button) layout.findViewById(R.id.positiveButton);
            positiveButton.setText(positiveText);
            positiveButton.setOnKeyListener(this);
            if (positiveListener != null) {
                // 0, 1 and 2 tell NormalDialogButtonListener whether the positive, negative or
                // cancel button was pressed.
                positiveButton.setOnClickListener(new NormalDialogButtonListener(this, dialog, 0));
            }
        } else {
            // if no confirm button just set the visibility to GONE
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        // set the cancel button
        if (negativeText != null) {
            negativeButton = (Button) layout.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeText);
            if (keyListener != null) {
                negativeButton.setOnKeyListener(keyListener);
            } else {
                negativeButton.setOnKeyListener(this);
            }
            if (negativeListener != null) {
                negativeButton.setOnClickListener(new NormalDialogButtonListener(this, dialog, 1));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        //set close button
        if (cancelText != null) {
            cancelButton = (Button) layout.findViewById(R.id.cancelButton);
            // Made visible explicitly here instead of relying on the layout's default visibility.
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            cancelButton.setOnKeyListener(this);
            if (cancelListener != null) {
                cancelButton.setOnClickListener(new NormalDialogButtonListener(this, dialog, 2));
            }
        } else {
            layout.findViewById(R.id.cancelButton).setVisibility(View.GONE);
        }
        // set the message text
        if (message != null) {
            TextView messageView = (TextView) layout.findViewById(R.id.message);
            messageView.setText(message);
            // Lets long messages scroll inside the text view instead of being cut off.
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // Looked up whether or not an icon is set, so callers can drive the progress bar and icon
        // after create() returns.
        progressBar = layout.findViewById(R.id.dialog_progress);
        iconView = layout.findViewById(R.id.dialog_icon);
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        }
        dialog.setContentView(layout);
        return dialog;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Consumes back while any of the three buttons has focus and keeps focus on that button,
        // so back does not reach the dialog; other keys pass through.
        switch (v.getId()){
            case R.id.negativeButton:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    handled = true;
                    negativeButton.requestFocus();
                }
                break;
            case R.id.positiveButton:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    handled = true;
                    positiveButton.requestFocus();
                }
                break;
            case R.id.cancelButton:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    handled = true;
                    cancelButton.requestFocus();
                }
                break;
        }
        return handled;
    }

}
