/*
 * Holds the generated view binding of a brand card; the constructor leaves binding null, so
 * whoever creates the holder must assign it before use.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemBrandRectangleBinding;

/** Holder of a brand card (item_brand_rectangle). */
public final class BrandRectangleViewHolder extends RecyclerView.ViewHolder {
    public ItemBrandRectangleBinding binding;

    public BrandRectangleViewHolder(View itemView) {
        super(itemView);
    }
}
