/*
 * Holds a menu row's view with two text fields, which start null until the creating adapter sets
 * them; SideMenuAdapter sets only nameView.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public TextView text;
    public TextView nameView;

    public MenuViewHolder(View view) {
        super(view);
    }
}
