/*
 * Inflates view_live_setting_main without attaching it and exposes its root, title and setting
 * list. The private constructor leaves inflate as the only way to build one, and the layout is
 * shared with the other setting-page bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import io.unknown.p2.android.R;

// Binding of a view_live_setting_main page.
public final class SubtitleListBinding {
    public final View root;
    public final TextView title;
    public final VerticalGridView settingList;

    private SubtitleListBinding(View root) {
        this.root = root;
        this.title = (TextView) root.findViewById(R.id.title);
        // A missing id leaves the field null, because casting null raises no error.
        this.settingList = (VerticalGridView) root.findViewById(R.id.setting_list);
    }

    public static SubtitleListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Nothing is attached to parent here: it only shapes the layout parameters, and the caller
        // adds root where it belongs.
        return new SubtitleListBinding(inflater.inflate(R.layout.view_live_setting_main, parent, false));
    }
}
