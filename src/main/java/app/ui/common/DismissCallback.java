/*
 * Single callback with no arguments and no result, named for a dismiss event.
 */
package app.ui.common;

public interface DismissCallback {
    void onDismiss();
}
