/*
 * Base adapter for a RecyclerView list whose focused row is tracked by index and moved by key
 * offsets, not by the view system's own focus. When attached, it keeps the RecyclerView and
 * installs key and focus listeners that refer back to this adapter. moveFocus then updates
 * position, rebinds the old and new rows and scrolls to the new one. Moving above the first row
 * hands focus to the TOP area, and in mode 2 it also posts message 120 to the shared handler.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import dialog.DialogBuilder;

import player.FocusArea;

import strings.StringDecoder;


import app.channel.VodFragment;
public abstract class FocusAdapter extends RecyclerView.Adapter {
    public static final String TAG = StringDecoder.decode("", "");
    public final int mode;
    public int position = 0;
    public int targetPosition = -1;
    public RecyclerView recyclerView;
    public DialogBuilder listener = null;

    public FocusAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Returns true when the move is taken, or when the target is exactly one past the end, so a
     * press beyond the last row is swallowed. It returns false for other out-of-range targets,
     * except at -1 in mode 2, which returns true after posting. Example: position 4, offset 1 and
     * 5 items give target 5, so nothing changes and the result is true.
     */
    public static boolean moveFocus(FocusAdapter focusAdapter, int offset) {
        focusAdapter.targetPosition = focusAdapter.position + offset;
        Log.i(TAG, StringDecoder.decode("", "") + focusAdapter.position + StringDecoder.decode("", "") + focusAdapter.targetPosition);
        int target = focusAdapter.targetPosition;
        boolean handled = true;
        if (target >= 0 && target < focusAdapter.getItemCount()) {
            // Both the old and the new row are rebound, so each can reflect the changed position.
            focusAdapter.notifyItemChanged(focusAdapter.position);
            focusAdapter.position = focusAdapter.targetPosition;
            focusAdapter.notifyItemChanged(focusAdapter.position);
            focusAdapter.recyclerView.scrollToPosition(focusAdapter.position);
        } else if (focusAdapter.targetPosition != focusAdapter.getItemCount()) {
            // A target of -1 comes from an up press on row 0. The focus area becomes TOP and row 0
            // is rebound, while position itself is left unchanged.
            if (focusAdapter.targetPosition == -1) {
                VodFragment.focusArea = FocusArea.TOP;
                focusAdapter.notifyItemChanged(0);
                if (focusAdapter.mode == 2) {
                    Spark.handler.sendEmptyMessage(120);
                    return handled;
                }
            }
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This must be set before moveFocus runs, because moveFocus scrolls through it.
        this.recyclerView = recyclerView;
        recyclerView.setOnKeyListener(new ListKeyListener(this, 1, recyclerView));
        recyclerView.setOnFocusChangeListener(new HighlightFocusListener(3, this));
    }
}
