/*
 * Posted task that gives focus inside a VodFragment: it picks the fragment's altFocusView when the
 * static VodFragment.altFocus flag is set, and its category view otherwise.
 */
package callbacks;

import ui.FocusHelper;


import app.channel.VodFragment;
public final class DeferredCall implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public DeferredCall(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so every kind takes this path and value is never
        // read.
        switch (kind) {
            default: {
                // the list has loaded: focus it as message 120 does when no load is pending
                VodFragment fragment = (VodFragment) owner;
                // The flag is read when the task runs, not when it is posted, so a change in
                // between decides the target.
                if (VodFragment.altFocus) {
                    FocusHelper.requestFocus(fragment.altFocusView);
                } else {
                    FocusHelper.requestFocus(fragment.categoryView);
                }
                break;
            }
        }
    }
}
