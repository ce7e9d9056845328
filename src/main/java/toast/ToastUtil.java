/*
 * Wraps Toast.makeText with duration before text; the toast is returned without being shown.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Toast makeText(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }
}
