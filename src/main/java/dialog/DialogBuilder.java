/*
 * Serves one of two roles, chosen by the constructor. With a Context, build makes an AlertDialog
 * with a numeric password field, and OK compares the trimmed text through checkPassword: a match
 * calls listener, a mismatch shows an error toast. With an owner, a kind and a list, it acts as a
 * banner page listener and, for kind 1, passes the selected page to
 * HomeFragment.updateBannerTitle. The context field holds whichever object was passed, and each
 * role casts it to the type it needs.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.youth.banner.listener.OnPageChangeListener;

import io.unknown.p2.android.R;

import java.util.ArrayList;

import org.bitspark.android.utils.AppUtils;

import app.channel.HomeFragment;
import app.ui.common.ShowInputOnLongClickListener;
import player.PlayerConstants;
import player.PlayerSettings;
import toast.ToastUtil;

/**
 * kind 0: password dialog of a restricted group; OK with the right password calls listener.
 * kind 1: page listener of the home banner (context is the HomeFragment).
 */
public final class DialogBuilder implements DialogInterface.OnClickListener, OnPageChangeListener {
    public final int kind;
    public final Object context;
    /**
     * Only the page-listener constructor sets list; the Context constructor leaves it null.
     */
    public final ArrayList list;
    /**
     * Set by the caller after construction. When it is null, a correct password only closes the
     * dialog.
     */
    public DialogInterface.OnClickListener listener;
    /**
     * Created by build and read by onClick, so it is null until build has run.
     */
    public EditText input;

    public DialogBuilder(Context context) {
        this.kind = 0;
        this.context = context;
        this.list = null;
    }

    public DialogBuilder(Object owner, int kind, ArrayList list) {
        this.kind = kind;
        this.context = owner;
        this.list = list;
    }

    public Dialog build() {
        Context ctx = (Context) context;
        input = new EditText(ctx);
        // The number class with the password variation gives a digits keypad and masked input.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // A long click on the field is handed to ShowInputOnLongClickListener together with this
        // builder and the field.
        input.setOnLongClickListener(new ShowInputOnLongClickListener(this, input));
        // Cancel has a null listener, so it only dismisses; OK calls back into this object's
        // onClick.
        return new AlertDialog.Builder(ctx)
                .setTitle(R.string.Click_Restricted_Group)
                .setView(input)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.Cancel, null)
                .create();
    }

    public static boolean checkPassword(String password) {
        // The stored password is read under PlayerConstants.passwordKey, with
        // PlayerSettings.defaultPassword as the fallback, so the default works until a password is
        // saved. The comparison is exact.
        return AppUtils.getString(PlayerConstants.passwordKey, PlayerSettings.defaultPassword).equals(password);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Surrounding spaces are trimmed first. which is BUTTON_POSITIVE here, because only OK has
        // this object as its listener, and the listener receives it unchanged.
        if (checkPassword(input.getText().toString().trim())) {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        } else {
            Context ctx = (Context) context;
            // A wrong password only shows a short toast; AlertDialog still closes itself after any
            // button click.
            ToastUtil.makeText(ctx, Toast.LENGTH_SHORT, ctx.getString(R.string.password_err)).show();
        }
    }

    /**
     * Scrolling is ignored here; only page selection matters.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only kind 1 reacts. The context field then holds a HomeFragment, and list is passed
        // along with the new position.
        if (kind == 1) {
            ((HomeFragment) context).updateBannerTitle(position, list);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
