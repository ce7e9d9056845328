/*
 * Abstract LoadMoreAdapter base that owns a SparseIntArray, keyed by item type, for layout ids.
 */
package app.ui.adapter;

import android.util.SparseIntArray;

/** A LoadMoreAdapter whose item layouts are chosen by item type. */
public abstract class ContentAdapter extends LoadMoreAdapter {
    public final SparseIntArray layoutIds = new SparseIntArray();
}
