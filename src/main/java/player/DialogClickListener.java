/*
 * Dialog button handler whose action, fixed at construction, picks the behaviour: action 0 posts
 * message 9999 to Spark's shared handler and then closes the dialog, and every other action only
 * closes it.
 */
package player;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                // quit now: what the countdown does at its end, without waiting
                Spark.handler.sendEmptyMessage(9999);
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
