package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.TypedPair;

/** Holder of an image brand (item_brand); binding holds the root FrameLayout and its ImageView. */
public final class ImageBannerViewHolder extends RecyclerView.ViewHolder {
    public TypedPair binding;

    public ImageBannerViewHolder(View itemView) {
        super(itemView);
    }
}
