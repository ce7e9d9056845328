/*
 * Base binding for the item_brand_rectangle layout. It finds the layout's image view once when
 * constructed and keeps the BrandBean to show. inflate returns the ItemBrandRectangleBindingImpl
 * subclass, which does the binding. Callers set bean and then ask the Impl to rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.unknown.p2.android.R;

import org.bitspark.android.beans.BrandBean;

/** Binding of item_brand_rectangle. */
public abstract class ItemBrandRectangleBinding {
    public static int bindingFlag = 0;
    public final View root;
    public final ImageView image;
    public BrandBean bean;

    protected ItemBrandRectangleBinding(View root) {
        this.root = root;
        // The image view is looked up once, by R.id.iv. The layout must contain that id, or image
        // is null.
        this.image = root.findViewById(R.id.iv);
    }

    public static ItemBrandRectangleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemBrandRectangleBindingImpl(inflater.inflate(R.layout.item_brand_rectangle, parent, attach));
    }
}
