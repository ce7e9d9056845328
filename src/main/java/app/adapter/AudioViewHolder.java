/*
 * Holder for an audio-track row with paired selected and unselected text and layout views; the
 * constructor sets none of them, so the adapter fills all four after creation.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public TextView selectedText;
    public TextView unselectedText;
    public LinearLayout selectedLayout;
    public LinearLayout unselectedLayout;

    public AudioViewHolder(View view) {
        super(view);
    }
}
