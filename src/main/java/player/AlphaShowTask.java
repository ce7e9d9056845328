/*
 * Runnable that shows the player's fade view at a fixed alpha, then logs that alpha and whether
 * the view really shows.
 */
package player;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import strings.StringDecoder;

public final class AlphaShowTask implements Runnable {
    public final Spark spark;

    public final float alpha;

    public AlphaShowTask(Spark spark, float alpha) {
        super();

        this.spark = spark;
        this.alpha = alpha;
    }

    @Override
    public final void run() {
        spark.fadeView.setAlpha(alpha);
        spark.fadeView.setVisibility(View.VISIBLE);

        String tag = StringDecoder.decode("", "");
        // isShown() also needs every ancestor visible and the view attached to a window, so it can
        // still log false right after VISIBLE is set.
        Log.i(tag, StringDecoder.decode("", "") + alpha +
                StringDecoder.decode("", "") + spark.fadeView.isShown());
    }
}
