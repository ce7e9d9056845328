/*
 * Gives focus feedback by kind: kinds 0 and 1 animate the view to 110% scale over 150 ms and back
 * to 100% on loss, kind 2 mirrors focus into activated, and any other kind mirrors it into
 * selected.
 */
package app.adapter;

import android.view.View;

public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final MenuAdapter menuAdapter;

    public ItemFocusListener(int kind) {
        this.kind = kind;
        this.menuAdapter = null;
    }

    public ItemFocusListener(MenuAdapter menuAdapter) {
        // This constructor always fixes kind 2, so menu rows take the activated branch.
        this.kind = 2;
        this.menuAdapter = menuAdapter;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            case 0:
            case 1: {
                // brand card
                float scale = hasFocus ? 1.1f : 1.0f;
                v.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
                break;
            }
            case 2:
                // source menu row
                v.setActivated(hasFocus);
                break;
            default:
                // VOD tile
                v.setSelected(hasFocus);
                break;
        }
    }
}
