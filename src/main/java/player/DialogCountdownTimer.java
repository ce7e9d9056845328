/*
 * Ten-second countdown shown in a logout dialog. Each one-second tick writes the given message
 * plus the seconds left into the dialog's message view. On finish it sends message 9999 to Spark's
 * shared handler and then dismisses the dialog.
 */
package player;

import android.os.CountDownTimer;
import android.widget.TextView;

import io.unknown.p2.android.R;

import org.bitspark.android.Spark;

import app.ui.common.AppDialog;
import app.ui.common.LogoutDialog;
public final class DialogCountdownTimer extends CountDownTimer {

    public final String message;
    public final LogoutDialog dialogHolder;
    public final AppDialog dialog;

    public DialogCountdownTimer(String msg, LogoutDialog holder,
                                AppDialog dialog) {
        // Total of 10000 ms with a tick every 1000 ms.
        super(10000L, 1000L);

        this.message = msg;
        this.dialogHolder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        Spark.handler.sendEmptyMessage(9999);

        dialog.dismiss();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Format a string for user.
        StringBuilder builder = new StringBuilder();
        // Integer division drops the fraction, so 9400 ms left shows as 9.
        builder.append(message).append("\n").append(millisUntilFinished / 1000);

        // Show the message with the remaining seconds in the dialog's view.
        TextView view = (TextView) dialogHolder.customView.findViewById(R.id.message);
        // The text is set only when the dialog's custom view holds that id.
        if (view != null) {
            view.setText(builder.toString());
        }
    }
}
