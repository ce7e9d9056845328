/*
 * Holds the views of a channel row: a type icon, a logo and three text fields. All of them are
 * null until the adapter that inflates the row assigns them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MyChannelViewHolder extends RecyclerView.ViewHolder {
    public ImageView typeIcon;
    public TextView name;
    public TextView topView;
    public TextView program;
    public ImageView logo;

    public MyChannelViewHolder(View view) {
        super(view);
    }
}
