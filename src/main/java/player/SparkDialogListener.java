/*
 * Handles button clicks on the Spark activity's dialogs. The action passed to the constructor
 * selects the behaviour. Action 0 tries to start an activity, then dismisses the dialog and
 * finishes Spark. Any other action resets Spark's state and closes the player.
 */
package player;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import strings.StringDecoder;

public final class SparkDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the start-activity-and-finish path; every other value takes the default branch.
     */
    public final int action;
    public final Spark spark;

    public SparkDialogListener(Spark spark, int action) {
        this.action = action;
        this.spark = spark;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                // A failure to start the activity is only logged, so the dialog is still dismissed
                // and the activity still finishes.
                try {
                    spark.startActivity(new Intent(StringDecoder.decode("", "")));
                } catch (Exception e) {
                    Log.i(StringDecoder.decode("", ""),
                            e.toString());
                }
                dialog.dismiss();
                spark.finish();
                break;
            default:
                // State is reset before closePlayer(true), and the dialog is dismissed last.
                Spark.resetState(spark);
                spark.closePlayer(true);
                dialog.dismiss();
                break;
        }
    }
}
