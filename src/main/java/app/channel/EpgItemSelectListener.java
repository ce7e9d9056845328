/*
 * Stores the view of the selected EPG row in the live page's lastEpgItemView. Other kinds leave it
 * unchanged, and clearing the selection does nothing.
 */
package app.channel;

import android.view.View;
import android.widget.AdapterView;

/** kind 2: the item selected in the EPG list is where RIGHT from the channels returns to. */
public final class EpgItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public EpgItemSelectListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // view can be null when the selected row is not laid out; in that case the previous view
        // is kept.
        if (kind == 2 && view != null) {
            ((LiveFragment) owner).lastEpgItemView = view;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
