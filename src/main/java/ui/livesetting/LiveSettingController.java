/*
 * Connects the host screen's settings button to a settings panel. The panel is built lazily the
 * first time getPanel is called, and the controller also holds one click handler for panel
 * callbacks.
 */
package ui.livesetting;

import org.bitspark.android.Spark;

public final class LiveSettingController {
    public final Spark spark;
    public final kotlin.Lazy panelLazy;
    public final SettingClickHandler settingClickHandler;

    public LiveSettingController(Spark spark) {
        this.spark = spark;
        DeferredAction panelInit = new DeferredAction(0, this);
        panelLazy = kotlin.LazyKt.lazy(panelInit);
        settingClickHandler = new SettingClickHandler(0, this);
        spark.settingButton.setOnClickListener(new SettingButtonClickListener(1, this));
    }

    public final SettingPanel getPanel() {
        // The first call runs DeferredAction through the Kotlin lazy, and later calls return that
        // same panel instance.
        return (SettingPanel) panelLazy.getValue();
    }
}
