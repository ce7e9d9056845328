/*
 * A plain Dialog built with a given theme resource; it adds no behaviour.
 */
package app.ui.common;

import android.app.Dialog;
import android.content.Context;

public final class AppDialog extends Dialog {

    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
