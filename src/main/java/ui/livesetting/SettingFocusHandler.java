package ui.livesetting;

import i9.q_2;

import org.bitspark.android.beans.SettingBean;

public final class SettingFocusHandler implements q_2 {
    public final LiveSettingDialog owner;

    public SettingFocusHandler(LiveSettingDialog owner) {
        this.owner = owner;
    }

    public final void a(Object view, Object selected, Object setting) {
        SettingBean sb = (SettingBean) setting;
        LiveSettingDialog dialog = this.owner;
        int indexOf = dialog.sources.indexOf(sb);
        dialog.selectedIndex = indexOf < 0 ? 0 : indexOf;
    }
}
