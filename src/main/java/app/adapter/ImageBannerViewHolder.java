/*
 * Holds an image brand's generated binding, which stays null until the adapter sets it after
 * creating the holder.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import app.databinding.ItemBrandBinding;
/** Holder of an image brand (item_brand); binding holds the root FrameLayout and its ImageView. */
public final class ImageBannerViewHolder extends RecyclerView.ViewHolder {
    public ItemBrandBinding binding;

    public ImageBannerViewHolder(View itemView) {
        super(itemView);
    }
}
