/*
 * Inflates view_live_setting_main without attaching it and holds its root, title and setting list.
 * The layout is the same one DisplayModeBinding, SourceListBinding and SubtitleListBinding use, so
 * the four differ only in their type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import io.unknown.p2.android.R;

// Binding of a view_live_setting_main page.
public final class LiveSettingMainBinding {
    public final View root;
    public final TextView title;
    public final VerticalGridView settingList;

    private LiveSettingMainBinding(View root) {
        this.root = root;
        // When the layout has no such id these fields hold null, and the casts do not fail on
        // null.
        this.title = (TextView) root.findViewById(R.id.title);
        this.settingList = (VerticalGridView) root.findViewById(R.id.setting_list);
    }

    public static LiveSettingMainBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing false keeps the new view out of parent, which only supplies layout parameters;
        // the caller attaches root.
        return new LiveSettingMainBinding(inflater.inflate(R.layout.view_live_setting_main, parent, false));
    }
}
