/*
 * Key listener whose only active kind, 4, takes a BACK key-down on an episode tile and moves focus
 * to the pager host's tab layout, consuming the key; with no tab layout, or for any other kind or
 * key, it reports the key unhandled.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;


import app.channel.SeasonPagerAdapter;
public final class KeyEventListener implements View.OnKeyListener {
    public final int kind;
    public final Object owner;

    public KeyEventListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 4: {
                // episode tile: BACK returns to the season tabs
                SeasonPagerAdapter pager = (SeasonPagerAdapter) this.owner;
                // Only the key-down is consumed; the key-up also reaches this listener, returns
                // false and passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && pager.host.tabLayout != null) {
                    pager.host.tabLayout.requestFocus();
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
