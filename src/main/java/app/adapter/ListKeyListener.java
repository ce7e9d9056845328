/*
 * Turns D-pad key-downs into a signed index step for the owning adapter, sized by the
 * RecyclerView's layout manager: one per sideways move, one span per vertical move in a grid. Keys
 * that make no move in the current layout, key-ups and other keys are reported unhandled so
 * default focus search takes over. kind picks how the step is applied: NavigableAdapter.moveBy,
 * FocusAdapter.moveFocus or SelectableAdapter.moveSelection.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ListKeyListener implements View.OnKeyListener {
    public final RecyclerView.Adapter adapter;
    public final int kind;
    public final RecyclerView recyclerView;

    public ListKeyListener(RecyclerView.Adapter adapter, int kind, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int step = 0;
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so a horizontal grid also counts as
        // horizontal and moves by one on left and right.
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
        // Step for one row up or down: e.g. a 4-span vertical grid moves by 4, a plain list by 1.
        int rowStep = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // In a vertical one-column list, left and right give 0 and are not handled,
                // letting focus leave the list.
                step = horizontal || rowStep > 1 ? -1 : 0;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                step = horizontal || rowStep > 1 ? 1 : 0;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // In a horizontal list, up and down give 0 and are not handled; e.g. a 4-span
                // vertical grid gets -4 here.
                step = horizontal ? 0 : -rowStep;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                step = horizontal ? 0 : rowStep;
                break;
            default:
                return false;
        }
        // Zero means the key makes no move in this layout, so it is left to the framework.
        if (step == 0) {
            return false;
        }
        // The adapter's method returns whether it moved, which becomes the handled result of the
        // key.
        switch (this.kind) {
            case 0:
                return ((NavigableAdapter) this.adapter).moveBy(step);
            case 1:
                return FocusAdapter.moveFocus((FocusAdapter) this.adapter, step);
            default:
                return SelectableAdapter.moveSelection((SelectableAdapter) this.adapter, step);
        }
    }
}
