package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import io.unknown.p2.android.R;

// Binding of a view_live_setting_main page (written by hand: the data-binding runtime is not available).
public final class Endpoint {
    public final View root;
    public final TextView title;
    public final VerticalGridView settingList;

    private Endpoint(View root) {
        this.root = root;
        this.title = (TextView) root.findViewById(R.id.title);
        this.settingList = (VerticalGridView) root.findViewById(R.id.setting_list);
    }

    public static Endpoint inflate(LayoutInflater inflater, ViewGroup parent) {
        return new Endpoint(inflater.inflate(R.layout.view_live_setting_main, parent, false));
    }
}
