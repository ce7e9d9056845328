/*
 * Runs one of two UI actions chosen by kind, casting owner to the type that action needs. Kind 21
 * selects a TextView, and kind 22 gives focus to the first row of a HomeFragment's brand list.
 */
package app.tasks;

import android.view.View;
import android.widget.TextView;

import app.channel.HomeFragment;

public final class PostRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public PostRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Any other kind matches no case, so the task does nothing.
        switch (kind) {
            case 21:
                // start the marquee of the banner title
                ((TextView) owner).setSelected(true);
                break;
            case 22: {
                HomeFragment fragment = (HomeFragment) owner;
                // findViewByPosition returns null while position 0 is not laid out, so the check
                // below skips the focus request instead of failing.
                View first = fragment.brandRecyclerView.getLayoutManager().findViewByPosition(0);
                if (first != null) {
                    first.requestFocus();
                }
                break;
            }
        }
    }
}
