/*
 * Keeps an int kind next to the brand diff rules, which it inherits unchanged.
 */
package app.diff;

/** The diff callback of the brand row (kind 13). */
public final class BrandRowDiffCallback extends BrandDiffCallback {
    public final int kind;

    public BrandRowDiffCallback(int kind) {
        this.kind = kind;
    }
}
