/*
 * Reacts to focus changes by kind. Kinds 3 and 4 ignore whether focus was gained or lost and
 * redraw the adapter's current row; kinds 5 and 6 mirror focus into the selected state, and kind 6
 * also hides the fragment's EPG list when the search box gains focus. Other kinds do nothing.
 */
package app.adapter;

import android.view.View;

import app.channel.LiveFragment;

/**
 * Focus listener. kind 3: FocusAdapter list, 4: SelectableAdapter list (redraw the highlighted row);
 * 5: episode tile; 6: live search box (the EPG list hides while it has focus).
 */
public final class HighlightFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public HighlightFocusListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 3: {
                FocusAdapter adapter = (FocusAdapter) owner;
                // An index left past the end is reset first so notifyItemChanged gets a valid row;
                // e.g. position 5 after the list shrank to 3 items becomes 0, and row 0 is
                // redrawn.
                if (adapter.position >= adapter.getItemCount()) {
                    adapter.position = 0;
                }
                adapter.notifyItemChanged(adapter.position);
                break;
            }
            case 4: {
                SelectableAdapter adapter = (SelectableAdapter) owner;
                // Same reset as kind 3, applied to selectedPosition.
                if (adapter.selectedPosition >= adapter.getItemCount()) {
                    adapter.selectedPosition = 0;
                }
                adapter.notifyItemChanged(adapter.selectedPosition);
                break;
            }
            case 5:
                view.setSelected(hasFocus);
                break;
            case 6: {
                LiveFragment fragment = (LiveFragment) owner;
                fragment.searchView.setSelected(hasFocus);
                if (hasFocus) {
                    // Only hidden here; losing focus does not show the list again.
                    fragment.epgList.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }
}
