/*
 * Holder for an episode row with its title text and a progress layout; both fields start null and
 * are set by the adapter that creates it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.MyProcessRelativeLayout;

public final class EpisodeProgressViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public MyProcessRelativeLayout progressView;

    public EpisodeProgressViewHolder(View view) {
        super(view);
    }
}
