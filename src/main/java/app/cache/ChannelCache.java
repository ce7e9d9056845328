package app.cache;

import app.diff.BrandDiffCallback;

/** The diff callback of the brand row under the name HomeFragment gives it (kind 13). */
public final class ChannelCache extends BrandDiffCallback {
    public final int kind;

    public ChannelCache(int kind) {
        this.kind = kind;
    }
}
