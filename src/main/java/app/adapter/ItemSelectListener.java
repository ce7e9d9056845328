/*
 * Callback for a row click, given the row's adapter position and the clicked view.
 */
package app.adapter;

import android.view.View;

public interface ItemSelectListener {
    void onItemClick(int position, View view);
}
