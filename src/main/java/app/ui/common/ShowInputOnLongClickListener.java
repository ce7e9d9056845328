/*
 * Long-click handler that logs, switches the EditText to single-line URI text input with a Done
 * action, and asks the system to show the soft keyboard for it.
 */
package app.ui.common;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.mars.xlog.Log;

import dialog.DialogBuilder;


import strings.StringDecoder;

public final class ShowInputOnLongClickListener implements View.OnLongClickListener {
    public final DialogBuilder host;
    public final EditText input;

    public ShowInputOnLongClickListener(DialogBuilder host, EditText input) {
        this.host = host;
        this.input = input;
    }

    @Override
    public final boolean onLongClick(View v) {
        String tag = StringDecoder.decode("", "");
        String msg = StringDecoder.decode("", "");
        Log.i(tag, msg);
        // With IME_ACTION_DONE on the next line, the keyboard's action key reads Done.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        InputMethodManager manager = (InputMethodManager) ((Context) host.context).getSystemService(StringDecoder.decode("", ""));
        if (manager != null) {
            manager.showSoftInput(input, 0);
        }
        // Returning true consumes the long press, so no further long-click handling follows.
        return true;
    }
}
