package app.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keys on a row. kinds 1, 2: brand rows go to the home page's key listener; 3: live channel and
 * 4: live group rows go to the live page (LiveFragment.onKey).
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
                return listener != null && listener.onKey(v, keyCode, event);
            }
            case 3:
                return ((MyChannelAdapter) adapter).presenter.owner.onKey(v, keyCode, event);
            case 4:
                return ((GroupAdapter) adapter).focusHandler.owner.onKey(v, keyCode, event);
            default:
                return false;
        }
    }
}
