package app.ui.common;

import android.content.DialogInterface;
import android.view.View;

public final class AuthCallback implements View.OnClickListener {
    public final LogoutDialog owner;
    public final Dialog2 dialog;
    public final int kind;

    public AuthCallback(LogoutDialog owner, Dialog2 dialog, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                owner.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                break;
            default:
                owner.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                break;
        }
    }
}
