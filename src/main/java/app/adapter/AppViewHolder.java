/*
 * Row holder whose icon and name views are public fields, left null by the constructor for the
 * creating adapter to assign.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;

    public AppViewHolder(View view) {
        super(view);
    }
}
