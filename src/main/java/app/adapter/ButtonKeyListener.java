/*
 * Marker interface that adds nothing to View.OnKeyListener, so implementations behave as ordinary
 * key listeners.
 */
package app.adapter;

import android.view.View;

public interface ButtonKeyListener extends View.OnKeyListener {
}
