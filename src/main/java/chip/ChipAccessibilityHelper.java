/*
 * Exposes a chip and its close icon to accessibility services as two virtual views built on
 * ExploreByTouchHelper. Hit testing, the visible-view list and node filling all read the chip's
 * current close icon and ChipDrawable on each call, so nothing is cached between calls. Clicks on
 * view 0 go to the chip's own click handling and clicks on view 1 go to its close-icon handling.
 * The node for view 1 takes its bounds from the same close-icon touch rectangle that hit testing
 * uses, so what is announced and what is touched stay in step.
 */
package chip;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import io.unknown.p2.android.R;

import java.util.List;

// Accessibility helper of a chip: virtual view 0 is the chip itself, 1 its close icon
public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    /**
     * Shared by every instance and only ever passed to setBoundsInParent here, so it stays an
     * empty rectangle.
     */
    public static final Rect EMPTY_BOUNDS = new Rect();
    public final Chip chip;

    /**
     * The chip supplies all state that is read, while the host is the view the helper is attached
     * to; callers may pass the same chip for both.
     */
    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    /**
     * Builds a new RectF on each call; it stays all zero when the chip has no close icon or no
     * drawable, so contains() then fails for every point.
     */
    public final RectF closeIconTouchBounds() {
        RectF bounds = new RectF();
        ChipDrawable chipDrawable = (ChipDrawable) this.chip.getChipDrawable();
        if (this.chip.getCloseIcon() != null && chipDrawable != null) {
            chipDrawable.getCloseIconTouchBounds(bounds);
        }
        return bounds;
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        // Any point outside the close icon, even one outside the chip, maps to view 0; unlike
        // getVisibleVirtualViews this does not check isCloseIconVisible.
        return (this.chip.getCloseIcon() != null && closeIconTouchBounds().contains(x, y)) ? 1 : 0;
    }

    @Override
    public final void getVisibleVirtualViews(List<Integer> list) {
        // View 0 is always listed; view 1 is added only when a close icon is set and the drawable
        // reports it visible.
        list.add(0);
        if (chip.getCloseIcon() != null) {
            ChipDrawable chipDrawable = (ChipDrawable) chip.getChipDrawable();
            if (chipDrawable != null && chipDrawable.isCloseIconVisible()) {
                list.add(1);
            }
        }
    }

    @Override
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        boolean handled = false;
        // Only ACTION_CLICK is handled; any other action, or a click on an unknown id, returns
        // false.
        if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
            if (virtualViewId == 0) {
                return this.chip.performClick();
            }
            if (virtualViewId == 1) {
                // plays the click sound, calls the close-icon listener and sends the event for view 1
                handled = this.chip.performCloseIconClick();
            }
        }
        return handled;
    }

    @Override
    public final void onPopulateNodeForHost(AccessibilityNodeInfoCompat node) {
        // The host node mirrors the chip's checkable, clickable and class-name state; on API 23
        // and later the label goes in as text, on older versions as content description.
        node.setCheckable(this.chip.isCheckable());
        node.setClickable(this.chip.isClickable());
        node.setClassName(this.chip.getAccessibilityClassName());
        CharSequence text = this.chip.getText();
        if (Build.VERSION.SDK_INT >= 23) {
            node.setText(text);
        } else {
            node.setContentDescription(text);
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        if (virtualViewId == 1) {
            // An explicit close-icon description wins; otherwise the chip text is formatted into a
            // string resource, with empty text passed as "" and trim() dropping the spaces left
            // around it.
            CharSequence closeIconContentDescription = this.chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                node.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = this.chip.getText();
                node.setContentDescription(this.chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, TextUtils.isEmpty(text) ? "" : text).trim());
            }
            RectF touchBounds = closeIconTouchBounds();
            // The float bounds are truncated to ints, e.g. left 10.7 becomes 10.
            node.setBoundsInParent(new Rect((int) touchBounds.left, (int) touchBounds.top, (int) touchBounds.right, (int) touchBounds.bottom));
            node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            node.setEnabled(this.chip.isEnabled());
            return;
        }
        // Every id other than 1, including 0, gets an empty description and empty bounds, since
        // the chip itself is described by onPopulateNodeForHost.
        node.setContentDescription("");
        node.setBoundsInParent(EMPTY_BOUNDS);
    }

    @Override
    public final void onVirtualViewKeyboardFocusChanged(int virtualViewId, boolean hasFocus) {
        if (virtualViewId == 1) {
            // Redrawing only for the close icon lets its drawable state follow the keyboard-focus
            // change.
            chip.refreshDrawableState();
        }
    }
}
