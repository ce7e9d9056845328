package com.bumptech.glide;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridView;

import java.util.List;

// The app's leanback list helpers (kept under the name the callers give; not part of Glide).
public final class c_2 {
    public static void A(VerticalGridView gridView, int position) {
        gridView.setSelectedPosition(position);
        gridView.requestFocus();
    }

    public static void E(ArrayObjectAdapter adapter, List items) {
        adapter.setItems(items, null);
    }
}
