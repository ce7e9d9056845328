/*
 * Draws a rounded stroke 3 dp wide with a 9 dp corner radius, shaded by a linear gradient running
 * diagonally from the top-left to the bottom-right corner over the colours set.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

// a gradient stroke around the selected tile; a gradient needs two colours or more, else no stroke
public class GradientBorderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int[] colors;

    public GradientBorderView(Context context) {
        this(context, null);
    }

    public GradientBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    // 0 = no stroke
    public void setColor(int color) {
        // Doubling one colour gives a two-stop gradient that paints flat, which passes onDraw's
        // check for at least two colours.
        this.colors = color == 0 ? null : new int[]{color, color};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors == null || colors.length < 2) {
            return;
        }
        float half = paint.getStrokeWidth() / 2;
        // The rectangle is inset by half the stroke so the stroke's outer edge stays inside the
        // view: at density 2 the stroke is 6 px, and a 100x50 view gets the rectangle (3, 3, 97,
        // 47).
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP));
        float radius = 9 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
