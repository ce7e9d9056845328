/*
 * Holder for a group list row: its root, icon, name and underline image, all left for the creating
 * adapter to set.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupListViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public ImageView underline;
    public View root;

    public GroupListViewHolder(View view) {
        super(view);
    }
}
