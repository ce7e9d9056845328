package androidx.mediarouter.app;

import android.view.View;

import ui.livesetting.LiveSettingController;

// The app's click listener kinds (kept under the name the callers give): 1 opens the live settings panel.
public final class b_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public b_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                ((LiveSettingController) owner).getDialog().show();
                break;
        }
    }
}
