/*
 * Holds a row view with a single image field, which stays null until the creating adapter assigns
 * it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class RatingViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public RatingViewHolder(View view) {
        super(view);
    }
}
