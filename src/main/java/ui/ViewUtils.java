/*
 * View helpers that skip null arguments instead of throwing.
 */
package ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewUtils {

    // redraws the view after its state changed
    public static void refresh(View view) {
        if (view != null) {
            view.invalidate();
        }
    }

    public static void scrollToPosition(RecyclerView list, int position) {
        if (list != null) {
            // Jumps straight to the position without animating.
            list.scrollToPosition(position);
        }
    }
}
