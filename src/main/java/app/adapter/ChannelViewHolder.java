/*
 * Holder for a live channel cell: root, image with its gradient border, name and the collected
 * icon, all null after construction until the adapter assigns them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.GradientBorderView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public View cellRoot;
    public ImageView image;
    public TextView name;
    public GradientBorderView imageBorder;
    public ImageView collectedIcon;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
