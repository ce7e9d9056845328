package chip;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.chip.Chip;

import io.unknown.p2.android.R;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends v0.b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final int n(float x, float y) {
        Rect rect = Chip.x;
        return (this.chip.d() && Chip.a(this.chip).contains(x, y)) ? 1 : 0;
    }

    @Override
    public final void o(ArrayList list) {
        list.add(0);
        Rect rect = Chip.x;
        Chip chip = this.chip;
        if (chip.d()) {
            d chipDrawable = chip.e;
            if ((chipDrawable != null && chipDrawable.K) && chip.h != null) {
                list.add(1);
            }
        }
    }

    @Override
    public final boolean s(int virtualViewId, int action, Bundle arguments) {
        boolean handled = false;
        // 16: click action
        if (action == 16) {
            if (virtualViewId == 0) {
                return this.chip.performClick();
            }
            if (virtualViewId == 1) {
                this.chip.playSoundEffect(0);
                View.OnClickListener listener = this.chip.h;
                if (listener != null) {
                    listener.onClick(this.chip);
                    handled = true;
                }
                if (this.chip.t) {
                    this.chip.s.x(1, 1);
                }
            }
        }
        return handled;
    }

    @Override
    public final void t(o0.h_2 node) {
        node.a.setCheckable(this.chip.e());
        node.a.setClickable(this.chip.isClickable());
        node.i(this.chip.getAccessibilityClassName());
        CharSequence text = this.chip.getText();
        if (Build.VERSION.SDK_INT >= 23) {
            node.o(text);
        } else {
            node.l(text);
        }
    }

    @Override
    public final void u(int i, o0.h_2 node) {
        if (i == 1) {
            CharSequence closeIconContentDescription = this.chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                node.l(closeIconContentDescription);
            } else {
                CharSequence text = this.chip.getText();
                node.l(this.chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, TextUtils.isEmpty(text) ? "" : text).trim());
            }
            node.a.setBoundsInParent(Chip.b(this.chip));
            node.b(o0.c_2.g);
            node.a.setEnabled(this.chip.isEnabled());
            return;
        }
        node.l("");
        node.a.setBoundsInParent(Chip.x);
    }

    @Override
    public final void v(int i, boolean hasFocus) {
        if (i == 1) {
            Chip chip = this.chip;
            chip.n = hasFocus;
            chip.refreshDrawableState();
        }
    }
}
