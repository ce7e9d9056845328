/*
 * Holds the views of item_brand together with its kind and a flag. All four values are set once in
 * the constructor and never change.
 */
package app.databinding;

// The views of item_brand (kind 29): its root and its image.
public class ItemBrandBinding {

    public final int kind;
    public final Object root;
    public final Object image;
    public final boolean flag;

    public ItemBrandBinding(int kind, Object root, Object image, boolean flag) {
        this.kind = kind;
        this.root = root;
        this.image = image;
        this.flag = flag;
    }
}
