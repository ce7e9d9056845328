package player;

import android.os.CountDownTimer;
import android.widget.TextView;

import io.unknown.p2.android.R;

import org.bitspark.android.Spark;

import app.ui.common.LogoutDialog;
import app.ui.common.Dialog2;

public final class DialogCountdownTimer extends CountDownTimer {

    public final String message;
    public final LogoutDialog dialogHolder;
    public final Dialog2 dialog;

    public DialogCountdownTimer(String msg, LogoutDialog holder,
                                Dialog2 dialog) {
        super(10000L, 1000L);

        this.message = msg;
        this.dialogHolder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        Spark.uiHandler.sendEmptyMessage(9999);

        dialog.dismiss();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Format a string for user.
        StringBuilder builder = new StringBuilder();
        builder.append(message).append("\n").append(millisUntilFinished / 1000);

        // Show the message with the remaining seconds in the dialog's view.
        TextView view = (TextView) dialogHolder.customView.findViewById(R.id.message);
        if (view != null) {
            view.setText(builder.toString());
        }
    }
}
