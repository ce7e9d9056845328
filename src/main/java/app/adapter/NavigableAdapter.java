/*
 * Base adapter for a key-driven RecyclerView list that tracks its focused row by index. The
 * constructor picks pageSize from PlayerSettings according to the focus area. On attach, the
 * adapter stores the RecyclerView and installs key, long-click, click and focus listeners that all
 * act on its position. moveBy shifts position by an offset, rebinds both rows, scrolls, and keeps
 * the old row in previousPosition.
 */
package app.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;


import player.FocusArea;
import player.PlayerSettings;

import strings.StringDecoder;

public abstract class NavigableAdapter extends RecyclerView.Adapter {
    public static final String TAG = StringDecoder.decode("", "");
    public final Context context;
    public final FocusArea focusArea;
    public int position = 0;
    public int previousPosition = -100;
    public int targetPosition = -1;
    public RecyclerView recyclerView;
    /**
     * Default page size, replaced in the constructor for the PRIMARY and SECONDARY areas; any
     * other area keeps this default.
     */
    public int pageSize = PlayerSettings.PAGE_SIZE;
    public ItemHolder holder;

    public NavigableAdapter(Context context, FocusArea focusArea) {
        this.context = context;
        this.focusArea = focusArea;
        if (focusArea == FocusArea.PRIMARY) {
            this.pageSize = PlayerSettings.primaryPageSize;
        } else if (focusArea == FocusArea.SECONDARY) {
            this.pageSize = PlayerSettings.secondaryPageSize;
        }
    }

    /**
     * Returns false for a target above the first row, after rebinding the current row. It returns
     * true for in-range moves and for any target past the end, which leaves position unchanged.
     * Example: position 2 with offset -3 gives -1, so the result is false. Offset 10 with 5 items
     * gives 12, so the result is true with no move.
     */
    public final boolean moveBy(int offset) {
        this.targetPosition = this.position + offset;
        Log.i(TAG, StringDecoder.decode("", "") + this.position + StringDecoder.decode("", "") + this.targetPosition);
        int target = this.targetPosition;
        if (target < 0) {
            notifyItemChanged(this.position);
            return false;
        } else if (target >= 0 && target < getItemCount()) {
            notifyItemChanged(this.position);
            // previousPosition is updated only on a real move, never on a rejected one.
            this.previousPosition = this.position;
            this.position = this.targetPosition;
            notifyItemChanged(this.position);
            this.recyclerView.scrollToPosition(this.position);
            return true;
        } else if (this.targetPosition >= getItemCount()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored before the listeners are installed, since moveBy and those listeners read it.
        this.recyclerView = recyclerView;
        recyclerView.setOnKeyListener(new ListKeyListener(this, 0, recyclerView));
        recyclerView.setOnLongClickListener(new LongClickListener(this, 0));
        recyclerView.setOnClickListener(new ListRowClickListener(10, this));
        recyclerView.setOnFocusChangeListener(new FocusListener(this, recyclerView));
    }
}
