/*
 * Gathers device and app facts once per construction into public static fields that other code
 * reads: locale, package and version, an installation UUID, a user-agent string, screen metrics, a
 * thread count, a MAC address in bare hex form and a connection mode. The static initialiser sets
 * defaults first, and the constructor overwrites most of them, so the values reflect the latest
 * instance built. Spark.displayMetrics must be set before construction. The installation UUID is
 * kept in a private preferences file, so it is created once and reused later.
 */
package player;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.mars.xlog.Log;

import io.unknown.p2.android.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.InstallationUuid;

import device.DeviceIds;
import strings.StringDecoder;

public final class PlayerEnvironment {
    public final Spark spark;

    /**
     * Each step writes to static fields, so building a second instance overwrites what the first
     * stored.
     */
    public PlayerEnvironment(Spark context) {
        spark = context;
        //获取系统环境

        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        //系统语言
        Locale locale;
        // On API 24 and later the first entry of the locale list is used; earlier versions use the
        // default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        language = locale.getLanguage();
        country = locale.getCountry();
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + language + StringDecoder.decode("", "") + country);

        //移动设备型号
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + Build.MODEL + StringDecoder.decode("", "") + Build.BOARD);

        packageName = spark.getPackageName().toString();
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + packageName);

        // Must run before the next line, which calls toString on InstallationUuid.uuid.
        getInstallationId(context);
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + InstallationUuid.uuid.toString());

        // If the package lookup fails, versionName keeps its earlier value ("" after class init),
        // and versionCode below keeps 1 in the same way.
        try {
            versionName = spark.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + versionName);
        try {
            versionCode = spark.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + versionCode);
        appName = spark.getString(R.string.app_name);

        // UA string.
        String deviceId = DeviceIds.getId(context);
        // Five values are formatted in; versionName may be "" here if the lookup above failed.
        userAgent = String.format(StringDecoder.decode("", ""),
                appName,
                versionName,
                Build.VERSION.RELEASE,
                Build.MODEL,
                deviceId
        );
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + userAgent);

        //手机分辨率
        DisplayMetrics displayMetrics = Spark.displayMetrics;
        // Reads the static Spark.displayMetrics, which must already be set.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = displayMetrics.density;
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + screenWidth);
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + screenHeight);
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + screenDensity);

        if (Locale.getDefault().getLanguage().indexOf(StringDecoder.decode("", "")) != -1) {
            StringDecoder.decode("", "");
        }

        //操作系统版本
        osVersion = Build.VERSION.RELEASE;
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + osVersion);
        //操作系统api等级
        sdkVersion = Build.VERSION.SDK_INT;
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + sdkVersion);

        //线程数：命令输出乘以处理器数
        String result = "";
        InputStream is = null;
        try {
            java.lang.Process process = new ProcessBuilder(StringDecoder.decode("", ""), StringDecoder.decode("", "")).start();
            is = process.getInputStream();
            byte[] buffer = new byte[24];
            int n;
            while ((n = is.read(buffer)) != -1) {
                result = result + new String(buffer, 0, n);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException a fixed decoded string is parsed instead of the process output.
            result = StringDecoder.decode("", "");
        }
        int count = 0;
        try {
            // A parse failure leaves count at 0 and selects the fallback branch below.
            count = Integer.parseInt(result.trim());
        } catch (NumberFormatException e) {
        }
        // E.g. output "2" on 8 processors gives 16; otherwise the current static value is
        // multiplied, which is 1500000 after class init, giving 12000000 on 8 processors.
        if (count > 0) {
            threadCount = count * Runtime.getRuntime().availableProcessors();
        } else {
            threadCount = threadCount * Runtime.getRuntime().availableProcessors();
        }
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + threadCount);

        WifiManager wifiManager = (WifiManager) spark.getSystemService(StringDecoder.decode("", ""));
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String macAddress = "";
        // When the Wi-Fi connection info has no MAC, the decoded file path is read instead.
        if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
            macAddress = wifiInfo.getMacAddress();
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + macAddress);
        } else {
            String filePath = StringDecoder.decode("", "");
            StringBuffer fileData = new StringBuffer(1000);
            try {
                FileReader fileReader = new FileReader(filePath);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                char[] buf = new char[1024];
                int numRead = 0;
                while ((numRead = bufferedReader.read(buf)) != -1) {
                    fileData.append(String.valueOf(buf, 0, numRead));
                }
                bufferedReader.close();
                String content = fileData.toString();
                // Only content of exactly 17 characters is kept, so a file ending in a newline is
                // rejected and macAddress stays "".
                if (content.length() == 17) {
                    macAddress = content.toUpperCase();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + macAddress);
        }
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + macAddress);
        if (!macAddress.equals("") && macAddress.length() == 17) {
            // Removes the characters at positions 2, 5, 8, 11 and 14, e.g. "aa:bb:cc:dd:ee:ff"
            // becomes "AABBCCDDEEFF".
            macAddressHex = macAddress.substring(0, 2) + macAddress.substring(3, 5) + macAddress.substring(6, 8) + macAddress.substring(9, 11) + macAddress.substring(12, 14)
                    + macAddress.substring(15, 17);
            macAddressHex = macAddressHex.toUpperCase();
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + macAddressHex);

        }
        String manufacturer = Build.MANUFACTURER;
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + manufacturer);
        int savedMode = AppUtils.getInt(-1, StringDecoder.decode("", ""));
        // The value 1 is written only when the manufacturer matches either decoded name and
        // nothing has been saved yet (-1), so an existing choice is kept.
        if ((manufacturer.toLowerCase().equals(StringDecoder.decode("", "")) ||
                manufacturer.toLowerCase().equals(StringDecoder.decode("", ""))) && savedMode == -1) {
            AppUtils.putInt(1,
                    StringDecoder.decode("", ""));
        }

        int mode = AppUtils.getInt(-1, StringDecoder.decode("", ""));
        // Only 1 or 0 changes connectionType; any other saved value leaves the current one
        // (ENABLED after class init).
        if (mode == 1) {
            connectionType = ConnectionType.ENABLED;
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else if (mode == 0) {
            connectionType = ConnectionType.DISABLED;
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

    }

    public static final String EXTRA_CURRENT_EPG = StringDecoder.decode("", "");
    public static final String EXTRA_NEXT_EPG = StringDecoder.decode("", "");

    public static int screenWidth, screenHeight, threadCount;

    public static float screenDensity;
    public static ConnectionType connectionType;
    public static String
            packageName,
            macAddressHex,
            appName,
            userAgent,
            language,
            country,
            versionName,
            osVersion;
    /**
     * Set once in the static block and never changed.
     */
    public static final String keyA, keyB;

    public static int sdkVersion, versionCode;

    static {
        // Runs once before the first constructor and sets defaults that the constructor may later
        // overwrite.
        StringDecoder.decode("", "");
        packageName = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        osVersion = "";
        sdkVersion = 0;
        versionCode = 1;
        threadCount = 1500000;
        versionName = "";
        macAddressHex = "";
        connectionType = ConnectionType.ENABLED;
        language = "";
        country = "";
        keyA = StringDecoder.decode("", "");
        keyB = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    /**
     * Double-checked locking on InstallationUuid.class means only the first caller reads or
     * creates the id. A stored string is parsed back with UUID.fromString. Otherwise a name-based
     * UUID is derived from the bytes of a secure setting or of the device id, with a random UUID
     * as the last resort. commit() writes synchronously, so the value is saved before the method
     * returns.
     */
    private static void getInstallationId(Context context) {

        if (InstallationUuid.uuid == null) {
            synchronized (InstallationUuid.class) {
                if (InstallationUuid.uuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("", ""),
                            Context.MODE_PRIVATE);
                    final String id = prefs.getString(StringDecoder.decode("", ""), null);

                    if (id != null) {
                        // Use the id previously computed and stored in the prefs file
                        InstallationUuid.uuid = UUID.fromString(id);

                    } else {

                        final String secureSetting = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode("", ""));

                        // Derive the id from the secure setting unless it is missing or equals a known value;
                        // then fall back on the device id, or on a random UUID if that is missing
                        try {
                            if (secureSetting != null && !StringDecoder.decode("", "").equals(secureSetting)) {
                                InstallationUuid.uuid = UUID.nameUUIDFromBytes(secureSetting.getBytes(StringDecoder.decode("", "")));
                            } else {
                                final String deviceId = ((TelephonyManager) context.getSystemService(StringDecoder.decode("", ""))).getDeviceId();
                                InstallationUuid.uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes(StringDecoder.decode("", ""))) : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            // The charset name comes from a decoded string, and an unsupported
                            // name surfaces as an unchecked exception.
                            throw new RuntimeException(e);
                        }

                        // Write the value out to the prefs file
                        prefs.edit().putString(StringDecoder.decode("", ""), InstallationUuid.uuid.toString()).commit();

                    }
                }
            }
        }
    }
}
