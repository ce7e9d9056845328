/*
 * Wraps a row view in the adapter library's BaseViewHolder and adds nothing of its own.
 */
package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** Holder of LoadMoreAdapter rows; the library's holder with its view helpers. */
public class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
