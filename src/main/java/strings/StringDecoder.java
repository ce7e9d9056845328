package strings;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class StringDecoder {

    public static String decode(String s, String key) {
        return s;
    }

    public static String t(String s, String key) {
        return s;
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
