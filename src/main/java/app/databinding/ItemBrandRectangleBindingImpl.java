/*
 * Puts a BrandBean's picture into the rectangle brand item through Glide, but only when the change
 * bit in dirtyFlags is set and a bean is present.
 */
package app.databinding;

import android.view.View;

import com.bumptech.glide.Glide;

public final class ItemBrandRectangleBindingImpl extends ItemBrandRectangleBinding {
    public long dirtyFlags = 0L;

    public ItemBrandRectangleBindingImpl(View root) {
        super(root);
    }

    public final void notifyBeanChanged() {
    }

    /** Puts the bean on the views if it changed since the last binding. */
    public final void requestRebind() {
        long flags;
        // Reading and clearing the flags in one synchronized block means each change bit is used
        // by only one rebind.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((flags & 1L) != 0 && bean != null) {
            // fitCenter scales the picture to fit inside the view and keeps its aspect ratio.
            Glide.with(image).load(bean.getImage()).fitCenter().into(image);
        }
    }
}
