/*
 * Consumes left and right key-downs so focus cannot leave the row sideways, and lets every other
 * key and all key-ups pass; kind is not consulted.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;

public final class ItemKeyListener implements View.OnKeyListener {
    public final int kind;

    public ItemKeyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // 0: source menu row; LEFT and RIGHT stay in the menu
        return event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
    }
}
