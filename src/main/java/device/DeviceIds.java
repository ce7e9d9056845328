/*
 * Reads the platform's ANDROID_ID setting for this device.
 */
package device;

import android.content.Context;
import android.provider.Settings;

public class DeviceIds {

    // the device's Android id ("" when the device has none)
    public static String getId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null answer from Settings.Secure becomes an empty string, so callers get a non-null
        // result.
        return id != null ? id : "";
    }

}
