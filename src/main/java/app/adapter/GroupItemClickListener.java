/*
 * Routes a row click to the owning adapter's handler by kind, casting the stored adapter to
 * BrandAdapter, MyChannelAdapter or GroupAdapter; unknown kinds do nothing.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on a row. kinds 1, 2: brand (image / card) opens it; 3: live channel plays it; 4: live group opens it
 * (a restricted group asks for the password first).
 */
public final class GroupItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int kind;

    public GroupItemClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
            case 2: {
                BrandAdapter brands = (BrandAdapter) adapter;
                if (brands.onItemSelectedListener != null) {
                    // The brand is read from the differ's current list at click time using the
                    // position captured when the listener was made, so that list must still hold
                    // that index.
                    brands.onItemSelectedListener.onBrandClick(v, brands.differ.getCurrentList().get(position));
                }
                break;
            }
            case 3: {
                MyChannelAdapter channels = (MyChannelAdapter) adapter;
                if (channels.clickHandler != null) {
                    // Channel and group clicks share the same call shape, passing the row position
                    // and true.
                    channels.clickHandler.onChannelClick(v, position, true);
                }
                break;
            }
            case 4: {
                GroupAdapter groups = (GroupAdapter) adapter;
                // No null check here, unlike channels, so focusHandler must be set before group
                // rows are clicked.
                groups.focusHandler.onChannelClick(v, position, true);
                break;
            }
            default:
                break;
        }
    }
}
