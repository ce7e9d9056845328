package app.ui.common;

import android.view.View;

public final class AlertDialogButtonListener implements View.OnClickListener {
    public final AlertDialogFragment owner;
    public final int kind;

    public AlertDialogButtonListener(AlertDialogFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        AlertDialogFragment fragment = owner;
        switch (kind) {
            case 0:
                // upload the log
                fragment.dismiss();
                if (fragment.positiveAction != null) {
                    fragment.handler.post(fragment.positiveAction);
                }
                break;
            case 1:
                // network test
                fragment.dismiss();
                if (fragment.negativeAction != null) {
                    fragment.handler.post(fragment.negativeAction);
                }
                break;
            default:
                fragment.dismiss();
                break;
        }
    }
}
