// Stand-in for dinuscxj CircleProgressBar com.dinuscxj.progressbar.CircleProgressBar: a plain View (the code only finds it).
package com.dinuscxj.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
