/*
 * Focus helpers that do nothing when given null.
 */
package ui;

import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

public class FocusHelper {

    public static void requestFocus(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    // selects the row of the grid and gives the grid the focus (it passes it to the selected row)
    public static void selectPosition(BaseGridView grid, RecyclerView.Adapter adapter, int index) {
        // With 5 items, index 5 is ignored while index 4 selects and focuses the last row; a null
        // grid or adapter is also ignored.
        if (grid == null || adapter == null || index >= adapter.getItemCount()) {
            return;
        }
        grid.setSelectedPosition(index);
        grid.requestFocus();
    }
}
