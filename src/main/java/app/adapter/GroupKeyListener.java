/*
 * Routes key events from brand, channel and group rows to the owning screen's key handler by kind,
 * with one exception: DPAD_UP pressed on the group at adapter position 0 moves focus to the live
 * search input and is consumed.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.LiveFragment;
import ui.FocusHelper;

/**
 * Keys on a row. kinds 1, 2: brand rows go to the home page's key listener; 3: live channel and
 * 4: live group rows go to the live page (LiveFragment.onKey); UP on the first group opens the search box.
 */
public final class GroupKeyListener implements View.OnKeyListener {
    public final int position;
    public final int kind;
    public final RecyclerView.Adapter adapter;

    public GroupKeyListener(int position, int kind, RecyclerView.Adapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 1:
            case 2: {
                View.OnKeyListener listener = ((BrandAdapter) adapter).keyListener;
                // A missing brand key listener reports the key unhandled rather than failing.
                return listener != null && listener.onKey(v, keyCode, event);
            }
            case 3:
                return ((MyChannelAdapter) adapter).presenter.owner.onKey(v, keyCode, event);
            case 4: {
                LiveFragment owner = ((GroupAdapter) adapter).focusHandler.owner;
                // UP on the first group goes to the search box above the list (the row's position now: a favourites group may be inserted above)
                if (owner.groupGrid.getChildAdapterPosition(v) == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the key-down is taken here; the matching key-up goes on to owner.onKey.
                    FocusHelper.requestFocus(owner.searchInput);
                    return true;
                }
                return owner.onKey(v, keyCode, event);
            }
            default:
                // Unknown kinds never consume keys.
                return false;
        }
    }
}
