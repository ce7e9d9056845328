/*
 * A click handler shared by the dialog's list presenters. kind decides how the clicked item is
 * cast and handled: 0 for display mode, 1 for source, 2 for a top-level setting, 3 for subtitle,
 * and any other value for position. Apart from display mode, each case forwards the item, or a
 * name taken from it, to the matching listener field on the dialog. The field is read at click
 * time, and nothing happens while it is unset.
 */
package ui.livesetting;

import java.util.ArrayList;
import java.util.Iterator;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

public final class SettingDispatcher implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final LiveSettingDialog owner;

    public SettingDispatcher(LiveSettingDialog dialog, int kind) {
        this.kind = kind;
        owner = dialog;
    }

    @Override
    public final Object invoke(Object item) {
        switch (kind) {
            case 0:
                return handleDisplayModeMenu((Menu) item);
            case 1:
                return handleSourceSelected((Source) item);
            case 2:
                return handleSettingClick((SettingBean) item);
            case 3:
                return handleSubtitleSelection((SubtitleMenu) item);
            default:
                return handlePositionMenu((Menu) item);
        }
    }

    private Object handleDisplayModeMenu(Menu menu) {
        LiveSettingDialog dialog = owner;
        ArrayList<Menu> modes = dialog.displayModes;
        Iterator<Menu> iterator = modes.iterator();
        while (iterator.hasNext()) {
            Menu mode = iterator.next();
            // Marks by name, so every mode whose name equals the clicked one becomes selected and
            // all the others are cleared.
            boolean matches = kotlin.jvm.internal.Intrinsics.areEqual(menu.getName(), mode.getName());
            mode.setSelected(matches);
        }
        // Replacing the items with no diff callback refreshes the whole list so the new marks
        // show. This happens even when no listener is set.
        dialog.displayModeAdapter.setItems(modes, null);
        OptionCallback callback = dialog.displayModeListener;
        if (callback != null) {
            callback.invoke(menu);
        }
        return kotlin.Unit.INSTANCE;
    }

    private Object handlePositionMenu(Menu menu) {
        LiveSettingDialog dialog = owner;
        OptionCallback callback = dialog.positionListener;
        if (callback != null) {
            // The position listener gets the menu's name text rather than the Menu object, because
            // OptionCallback compares that text with the Top string.
            callback.invoke(menu.getName());
        }
        return kotlin.Unit.INSTANCE;
    }

    private Object handleSubtitleSelection(SubtitleMenu subtitleMenu) {
        LiveSettingDialog dialog = owner;
        PlaybackSelection listener = dialog.subtitleListener;
        if (listener != null) {
            listener.invoke(subtitleMenu);
        }
        return kotlin.Unit.INSTANCE;
    }

    private Object handleSourceSelected(Source source) {
        LiveSettingDialog dialog = owner;
        PlaybackSelection listener = dialog.sourceListener;
        if (listener != null) {
            listener.invoke(source);
        }
        return kotlin.Unit.INSTANCE;
    }

    private Object handleSettingClick(SettingBean setting) {
        LiveSettingDialog dialog = owner;
        OptionCallback callback = dialog.settingListener;
        if (callback != null) {
            callback.invoke(setting.getName());
        }
        return kotlin.Unit.INSTANCE;
    }
}
