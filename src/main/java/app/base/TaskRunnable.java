/*
 * Runnable for delayed tasks, chosen by kind. Only kind 18 does anything: it closes the popup
 * window held by a MessageCallback owner.
 */
package app.base;

import app.auth.MessageCallback;
import app.auth.MessagePopup;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public TaskRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 18: {
                // close the message popup after its time
                MessagePopup popup = ((MessageCallback) owner).popup;
                // Clearing the reference after dismiss means a second run, or a run after the
                // popup has already closed, does nothing.
                if (popup.window != null) {
                    popup.window.dismiss();
                    popup.window = null;
                }
                break;
            }
            default:
                break;
        }
    }
}
