/*
 * Handles D-pad keys on a brand tile of the home page. UP moves focus to the banner, BACK runs the
 * fragment's back handling, and LEFT on the first tile returns to the side menu. Both kinds behave
 * the same.
 */
package app.channel;

import android.view.KeyEvent;
import android.view.View;

import ui.FocusHelper;

/** D-pad on a brand of the image row (kind 0) or of the card row (kind 1). */
public final class BrandKeyListener implements View.OnKeyListener {
    public final HomeFragment owner;
    public final int kind;

    public BrandKeyListener(HomeFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down is handled, so the release of a key does not act a second time; key-up
        // returns false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (kind) {
            case 0:
            case 1:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        FocusHelper.requestFocus(owner.banner);
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        owner.handleBack();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // the first brand leads back to the side menu
                        if (Integer.valueOf(0).equals(view.getTag())) {
                            owner.focusHomeMenu();
                            return true;
                        }
                        return false;
                }
                return false;
        }
        return false;
    }
}
