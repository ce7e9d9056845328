/*
 * Records which setting row last took focus, so the dialog can restore that row the next time show
 * runs.
 */
package ui.livesetting;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.bitspark.android.beans.SettingBean;

public final class SettingFocusHandler implements Function3 {
    public final LiveSettingDialog owner;

    public SettingFocusHandler(LiveSettingDialog owner) {
        this.owner = owner;
    }

    public final Object invoke(Object view, Object selected, Object setting) {
        SettingBean settingBean = (SettingBean) setting;
        LiveSettingDialog dialog = this.owner;
        int index = dialog.settings.indexOf(settingBean);
        // indexOf gives -1 for an item not in settings, and that is stored as 0; for example,
        // focusing the third row stores 2.
        dialog.selectedIndex = index < 0 ? 0 : index;
        return Unit.INSTANCE;
    }
}
