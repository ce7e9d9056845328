/*
 * Tells DiffUtil whether two BrandBean entries are the same item and whether what they show has
 * changed: identity is keyed on the image, and content on the image plus the tags.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import org.bitspark.android.beans.BrandBean;

/** Tells the brand row which brands of a new list are the same as before. */
public class BrandDiffCallback extends DiffUtil.ItemCallback<BrandBean> {

    @Override
    public boolean areItemsTheSame(BrandBean oldItem, BrandBean newItem) {
        // Identity rests on the image alone, so two brands with equal images count as one item.
        // Objects.equals also treats two null images as equal.
        return Objects.equals(oldItem.getImage(), newItem.getImage());
    }

    @Override
    public boolean areContentsTheSame(BrandBean oldItem, BrandBean newItem) {
        // The image is already equal whenever this is asked, so a change in the tags alone is
        // reported as changed content of the same item, and the row is rebound rather than moved.
        return Objects.equals(oldItem.getImage(), newItem.getImage())
                && Objects.equals(oldItem.getTags(), newItem.getTags());
    }
}
