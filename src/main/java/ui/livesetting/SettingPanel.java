/*
 * Wraps one LiveSettingDialog. The constructor gives it three main rows titled with the same
 * string resources SettingClickHandler matches, loads them into its adapter, and routes row clicks
 * through an OptionCallback to the controller's settingClickHandler.
 */
package ui.livesetting;

import android.content.Context;

import io.unknown.p2.android.R;

import org.bitspark.android.beans.SettingBean;

// The live settings panel opened by the settings button: its dialog, filled with the main settings.
public final class SettingPanel {
    public final Context context;
    public final LiveSettingDialog settingDialog;

    public SettingPanel(LiveSettingController controller) {
        this.context = controller.spark;
        this.settingDialog = new LiveSettingDialog(controller.spark);
        settingDialog.settings.add(new SettingBean(context.getString(R.string.Source)));
        settingDialog.settings.add(new SettingBean(context.getString(R.string.Subtitles_Language)));
        settingDialog.settings.add(new SettingBean(context.getString(R.string.Display_mode)));
        settingDialog.settingAdapter.addAll(0, settingDialog.settings);
        // settingClickHandler is read now, so the controller must have set it before building the
        // panel.
        settingDialog.settingListener = new OptionCallback(this, 2, controller.settingClickHandler);
    }

    public final void show() {
        settingDialog.show();
        settingDialog.getDialog().show();
    }

    public final void dismiss() {
        settingDialog.getDialog().dismiss();
    }
}
