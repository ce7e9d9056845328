/*
 * Inflates layout_live_setting_container without attaching it and exposes the root and the
 * live_setting_container ViewGroup. inflate is the only way in, because the constructor is
 * private.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.unknown.p2.android.R;

// Binding of layout_live_setting_container.
public final class LayoutLiveSettingContainerBinding {
    public final View root;
    public final ViewGroup container;

    private LayoutLiveSettingContainerBinding(View root) {
        this.root = root;
        // The cast needs the view with this id to be a ViewGroup; any other class throws
        // ClassCastException here.
        this.container = (ViewGroup) root.findViewById(R.id.live_setting_container);
    }

    public static LayoutLiveSettingContainerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: parent only gives layout parameters, and adding root is up to the
        // caller.
        return new LayoutLiveSettingContainerBinding(inflater.inflate(R.layout.layout_live_setting_container, parent, false));
    }
}
