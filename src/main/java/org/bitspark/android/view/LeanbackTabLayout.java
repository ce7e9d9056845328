/*
 * Adds no behaviour of its own to TabLayout; the two constructors let it be created in code and
 * inflated from XML layouts.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

// the TV tab row; its child 0 is the LinearLayout strip of the tabs
public class LeanbackTabLayout extends TabLayout {

    public LeanbackTabLayout(Context context) {
        super(context);
    }

    public LeanbackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
