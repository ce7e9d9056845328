/*
 * Routes messages on the given Looper to the page that owns this handler, with kind choosing the
 * page type. The owner is stored as an Object and cast for each kind, so pairing a kind with the
 * wrong fragment throws ClassCastException.
 */
package app.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Handler of a page. kind 1: the VOD page's messages; kind 3 (LiveFragment): what=2 loads the channels of group arg1. */
public final class PageMessageHandler extends Handler {
    public final Object owner;
    public final int kind;

    public PageMessageHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 1:
                ((VodFragment) owner).onMessage(msg);
                break;
            case 3:
                // Kind 3 acts only on what 2, using arg1 as the group id. Every other message is
                // ignored.
                if (msg.what == 2) {
                    ((LiveFragment) owner).loadGroupChannels(msg.arg1);
                }
                break;
            default:
                break;
        }
    }
}
