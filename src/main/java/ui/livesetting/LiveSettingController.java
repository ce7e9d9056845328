package ui.livesetting;

import org.bitspark.android.Spark;

public final class LiveSettingController {
    public final Spark spark;
    public final kotlin.Lazy dialogLazy;
    public final SettingClickHandler sourceListener;

    public LiveSettingController(Spark spark) {
        this.spark = spark;
        DeferredAction dialogInit = new DeferredAction(0, this);
        dialogLazy = kotlin.LazyKt.lazy(dialogInit);
        sourceListener = new SettingClickHandler(0, this);
        spark.settingButton.setOnClickListener(new SettingButtonClickListener(1, this));
    }

    public final SettingPanel getDialog() {
        return (SettingPanel) dialogLazy.getValue();
    }
}
