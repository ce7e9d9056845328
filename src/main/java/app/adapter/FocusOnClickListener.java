/*
 * Turns a click into a focus request on the clicked view; kind is stored, but every kind behaves
 * the same.
 */
package app.adapter;

import android.view.View;

public final class FocusOnClickListener implements View.OnClickListener {
    public final int kind;

    public FocusOnClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // 2: a VOD side-menu row; its entry is already shown by focus
        v.requestFocus();
    }
}
