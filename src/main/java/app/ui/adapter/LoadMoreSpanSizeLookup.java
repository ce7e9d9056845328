/*
 * Gives a GridLayoutManager the span of each position, based on the adapter's view type, so the
 * listed row kinds fill a whole line while ordinary items take one cell.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/** Header, footer, load-more and empty rows take the whole width of a grid. */
public final class LoadMoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final LoadMoreAdapter adapter;
    public final GridLayoutManager layoutManager;

    public LoadMoreSpanSizeLookup(LoadMoreAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        // Only these four view types get the full span count. With a span count of 4, such a row
        // gets 4, and every other type, including all ordinary items, gets 1.
        if (type == 273 || type == 546 || type == 819 || type == 1365) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
