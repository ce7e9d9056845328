/*
 * Item decoration that gives every item the same fixed pixel offsets on each side, whatever its
 * position.
 */
package app.ui.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public SpacingItemDecoration(
            int left,
            int top,
            int right,
            int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever the super call set; (0, 0, 15, 22) leaves 15 px on the right and 22
        // px at the bottom.
        outRect.set(left, top, right, bottom);
    }
}
