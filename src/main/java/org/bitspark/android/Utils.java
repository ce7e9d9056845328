/*
 * Converts text to and from Base64 of its UTF-8 bytes, with NO_WRAP so no line breaks are added:
 * enc(1, "hi") gives "aGk=" and enc(0, "aGk=") gives "hi".
 */
package org.bitspark.android;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Utils {

    // the credential file's encoding: mode 0 decodes a stored value, any other mode encodes one
    public static String enc(int mode, String s) {
        if (mode == 0) {
            return new String(Base64.decode(s, Base64.NO_WRAP), StandardCharsets.UTF_8);
        }
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
