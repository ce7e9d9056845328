/*
 * Draws the bar in dispatchDraw after the children, so it sits on top of them along the bottom
 * edge.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// a tile with a watch-progress bar along its bottom edge
public class MyProcessRelativeLayout extends RelativeLayout {

    private final Paint paint = new Paint();
    private int progress;

    public MyProcessRelativeLayout(Context context) {
        this(context, null);
    }

    public MyProcessRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    // 0-100
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Zero or negative progress draws nothing, and values above 100 are capped at 100.
        // Example: at density 1.5, width 200 and progress 40, the bar is 4.5 px high and 80 px
        // long.
        if (progress > 0) {
            float height = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(0, getHeight() - height, getWidth() * Math.min(progress, 100) / 100f, getHeight(), paint);
        }
    }
}
