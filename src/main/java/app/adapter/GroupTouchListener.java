/*
 * When a finger lifts over a row that lacks focus, requests focus for it; kind and position don't
 * change this.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Touch on a live row (kind 1 channel, 2 group): a tap moves the focus there before the click. */
public final class GroupTouchListener implements View.OnTouchListener {
    public final int position;
    public final int kind;
    public final RecyclerView.Adapter adapter;

    public GroupTouchListener(int position, int kind, RecyclerView.Adapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the view's normal click handling still
        // runs after the focus request.
        return false;
    }
}
