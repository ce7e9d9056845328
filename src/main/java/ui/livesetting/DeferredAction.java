/*
 * Kotlin Function0 whose kind picks the work: kind 0 builds and returns a new SettingPanel for the
 * LiveSettingController owner, and any other kind shows the LiveSettingDialog owner and returns
 * Unit.
 */
package ui.livesetting;

import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object owner;

    public DeferredAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new SettingPanel((LiveSettingController) owner);
            default:
                ((LiveSettingDialog) owner).show();
                return kotlin.Unit.INSTANCE;
        }
    }
}
