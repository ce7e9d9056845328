/*
 * Selects the row first so that the focus request lands on it.
 */
package ui.livesetting;

import androidx.leanback.widget.VerticalGridView;

public final class LeanbackListUtils {
    public static void selectAndFocus(VerticalGridView gridView, int position) {
        gridView.setSelectedPosition(position);
        gridView.requestFocus();
    }
}
