/*
 * Handles a choice made in one settings list and picks its action by kind: 0 applies a subtitle
 * position, 1 applies a display mode, and any other value routes a top-level setting title. owner
 * and target hold different types for each kind and are cast inside each handler. A callback built
 * with the wrong pair therefore fails with ClassCastException when invoke runs.
 */
package ui.livesetting;

import android.content.Context;

import io.unknown.p2.android.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Menu;

public final class OptionCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object owner;
    public final Object target;

    public OptionCallback(Object owner, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Builds a display-mode callback, so kind 1 expects the controller in target and the host
     * screen in owner.
     */
    public OptionCallback(LiveSettingController controller, Spark spark) {
        kind = 1;
        this.target = controller;
        this.owner = spark;
    }

    @Override
    public final Object invoke(Object option) {
        switch (kind) {
            case 0:
                return handlePositionSelection((String) option);
            case 1:
                return handleDisplayModeSelection((Menu) option);
            default:
                return handleSettingSelection((String) option);
        }
    }

    // Position listener logic
    private Object handlePositionSelection(String positionText) {
        Spark spark = (Spark) owner;
        // Only the exact Top text maps to 0; Bottom or any other text maps to 1. For example,
        // "Top" gives 0 and "Bottom" gives 1.
        int position = !positionText.equals(spark.getString(R.string.Top)) ? 1 : 0;
        LiveSettingController controller = (LiveSettingController) target;
        controller.spark.viewModel.subtitlePosition = position;
        // The view-model value is set before the task is posted. The handler runs the task later,
        // after this method has already dismissed the panel.
        Spark.handler.post(new SubtitlePositionTask(controller, 16, positionText));
        controller.getPanel().dismiss();
        return kotlin.Unit.INSTANCE;
    }

    // Setting listener logic
    private Object handleSettingSelection(String settingTitle) {
        Context context = ((SettingPanel) owner).context;
        // The source, subtitle language and display mode titles each reach the same handler with
        // their title, and any other title is ignored.
        boolean isSource = settingTitle.equals(context.getString(R.string.Source));
        SettingClickHandler onSetting = (SettingClickHandler) target;
        if (isSource) {
            onSetting.invoke(settingTitle);
        } else if (settingTitle.equals(context.getString(R.string.Subtitles_Language))) {
            onSetting.invoke(settingTitle);
        } else if (settingTitle.equals(context.getString(R.string.Display_mode))) {
            onSetting.invoke(settingTitle);
        }
        return kotlin.Unit.INSTANCE;
    }

    // Display mode listener logic
    private Object handleDisplayModeSelection(Menu menu) {
        LiveSettingController controller = (LiveSettingController) target;
        Spark spark = controller.spark;
        int resizeMode = spark.playerView.getResizeMode();
        boolean isOriginal = kotlin.jvm.internal.Intrinsics.areEqual(menu.getName(), ((Spark) owner).getResources().getString(R.string.original));
        // The original mode maps to resize mode 2 and every other name maps to mode 1. The player
        // is only changed when its current mode differs, and the panel closes either way.
        if (isOriginal) {
            if (2 != resizeMode) {
                spark.playerView.setResizeMode(2);
            }
        } else if (1 != resizeMode) {
            spark.playerView.setResizeMode(1);
        }
        controller.getPanel().dismiss();
        return kotlin.Unit.INSTANCE;
    }
}
