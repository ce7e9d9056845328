/*
 * Handles focus changes in one of two ways, chosen by mode. Mode 0 is built from a
 * NavigableAdapter and its RecyclerView. It rebinds the adapter's current row when the list gains
 * or loses focus, and resets position to 0 when it has run past the item count. Mode 1 comes from
 * the no-argument constructor. It colours a tab's underline by focus and, on focus, switches a
 * ViewPager2 to the focused tab's index. In this mode the caller must fill in target and parent.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import org.bitspark.android.view.LeanbackTabLayout;

import strings.StringDecoder;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int mode;
    /**
     * Holds the NavigableAdapter in mode 0 or the ViewPager2 in mode 1, and the cast in
     * onFocusChange depends on which.
     */
    public Object target;
    /**
     * Holds the RecyclerView in mode 0 or the LeanbackTabLayout in mode 1.
     */
    public ViewGroup parent;

    public FocusListener() {
        this.mode = 1;
    }

    public FocusListener(NavigableAdapter navigableAdapter, RecyclerView recyclerView) {
        this.mode = 0;
        this.target = navigableAdapter;
        this.parent = recyclerView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        RecyclerView recyclerView;
        switch (this.mode) {
            case 0:
                NavigableAdapter navigableAdapter = (NavigableAdapter) this.target;
                // Runs on focus loss, or on focus gain when targetPosition is 0 or less. A gain
                // with a positive targetPosition does nothing.
                if (!hasFocus || navigableAdapter.targetPosition <= 0) {
                    if (hasFocus) {
                        navigableAdapter.targetPosition = 0;
                    }
                    Log.i(NavigableAdapter.TAG, StringDecoder.decode("", "") + hasFocus + StringDecoder.decode("", "") + navigableAdapter.position);
                    recyclerView = (RecyclerView) this.parent;
                    // If the data shrank below position, for example position 7 with 5 items,
                    // position falls back to 0 before rebinding so that the rebound row exists.
                    if (navigableAdapter.position < recyclerView.getAdapter().getItemCount()) {
                        navigableAdapter.notifyItemChanged(navigableAdapter.position);
                        return;
                    }
                    navigableAdapter.position = 0;
                    navigableAdapter.notifyItemChanged(navigableAdapter.position);
                    return;
                }
                return;
            default:
                View underline = v.findViewById(R.id.tab_underline);
                if (underline != null) {
                    if (hasFocus) {
                        underline.setBackgroundResource(io.unknown.p2.android.R.drawable.shape_color_fff);
                    } else {
                        underline.setBackgroundResource(io.unknown.p2.android.R.drawable.shape_color_73ffffff);
                    }
                }
                if (hasFocus) {
                    // The tab layout's first child is taken as the strip holding the tab views,
                    // and the index of v in that strip is used as the page index.
                    ViewGroup viewGroup = (LinearLayout) ((LeanbackTabLayout) this.parent).getChildAt(0);
                    for (int index = 0; index < viewGroup.getChildCount(); index++) {
                        if (v == viewGroup.getChildAt(index)) {
                            ViewPager2 viewPager2 = (ViewPager2) this.target;
                            if (viewPager2 != null) {
                                // Passing false switches the page without the scroll animation.
                                viewPager2.setCurrentItem(index, false);
                            }
                        }
                    }
                }
                return;
        }
    }
}
