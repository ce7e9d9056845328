/*
 * Holder for an episode row's title and the playingIcon image, assigned after construction by the
 * creating adapter.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView playingIcon;

    public EpisodeViewHolder(View view) {
        super(view);
    }
}
