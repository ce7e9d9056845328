package app.ui.common;

import android.app.Dialog;
import android.content.Context;

public final class Dialog2 extends Dialog {

    public Dialog2(Context context, int themeResId) {
        super(context, themeResId);
    }
}
