/*
 * kind is ignored: every click asks the LiveSettingController owner for its panel and shows it, so
 * owner must always be a LiveSettingController.
 */
package ui.livesetting;

import android.view.View;

// Opens the live settings panel.
public final class SettingButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public SettingButtonClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                ((LiveSettingController) owner).getPanel().show();
                break;
        }
    }
}
