/*
 * Single callback that receives an item's position and its view.
 */
package app.ui.common;

import android.view.View;

public interface ItemViewListener {
    void onItemClick(int position, View view);
}
