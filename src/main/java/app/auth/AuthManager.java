/*
 * Drives account login and authentication, then turns the parsed reply into per-service URLs.
 * tryAutoLogin picks credentials from stored preferences or a private properties file, and
 * postAuthRequest posts account, device and app fields to the login URL, or to the auth URL when
 * state is 1, passing the reply to a ResponseCallback. handleAuthResponse parses a reply into the
 * static authInfo, stores its result code and signals the UI through Spark.handler message codes.
 * getEndpointUrl and appendToken read that shared authInfo, so they return useful URLs only after
 * a successful parse.
 */
package app.auth;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;

import device.DeviceIds;

import io.unknown.p2.android.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

import player.PlayerConstants;
import player.PlayerEnvironment;
import player.PlayerSettings;
import player.LogFormat;

import strings.StringDecoder;

import org.bitspark.android.Spark;
import org.bitspark.android.Utils;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.utils.AppUtils;

public final class AuthManager {

    /**
     * Tag used by every Log.i call in this class.
     */
    public static final String logTag = StringDecoder.decode("", "");

    /**
     * Static, so it is shared by all instances; it stays null until a response parses, and
     * getEndpointUrl and appendToken read it.
     */
    public static AuthInfo authInfo; //read from auth responses
    /**
     * Step counter: postAuthRequest targets the auth URL only when it equals 1, and logStep
     * increments it.
     */
    public int state;
    public final Context context;
    public static long serverTime = 0L;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Constructor
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public AuthManager(final Context context) {
        this.context = context;
        // Starting at 0 makes the first postAuthRequest go to the login URL.
        state = 0;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // logStep
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void logStep(AuthManager manager, String tag){
        // The message shows the state before it is incremented below.
        String msg = StringDecoder.decode("", "") + tag + StringDecoder.decode("", "") + manager.state;
        Log.i(logTag, msg);
        // Incrementing after logging means one logStep from 0 gives 1, the value that
        // hasPendingAuth and postAuthRequest treat as the auth step.
        manager.state++;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // hasPendingAuth
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static boolean hasPendingAuth(AuthManager manager) {
        // Ready only when state is exactly 1 and the auth endpoint resolves to a non-empty string;
        // any other state returns false.
        boolean isReady = (manager.state == 1 && !TextUtils.isEmpty(getEndpointUrl(ServerConfig.AUTH)));
        String msg = StringDecoder.decode("", "") + manager.state + " " + isReady;
        Log.i(logTag, msg);
        return isReady;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // handleAuthResponse
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void handleAuthResponse(AuthManager manager, String response, int httpCode) {
        try {
            final String key = PlayerConstants.authCodeKey;
            // The previous code is cleared before parsing, so if parsing throws, no stale code is
            // left under this key.
            AppUtils.remove(key);
            authInfo = JSON.parseObject(response, AuthInfo.class);

            // A reply that parses to nothing is reported with the HTTP status, error type 0 and
            // message 10.
            if (authInfo == null) {
                String errMsg = "" + StringDecoder.decode("", "") + httpCode;
                Spark.showError(0, errMsg);
                AppUtils.remove(key);
                Spark.handler.sendEmptyMessage(10);
                return;
            }
            else {//success
                // The server's result code is stored before branching, so success keeps it under
                // the key.
                AppUtils.putInt(authInfo.code, key);
                // Code 0 is success: message 15 is sent, then message 1000 only if EndTime is
                // positive and earlier than the current time shifted by AppUtils.timeOffset, so an
                // EndTime of 0 or less never triggers it.
                if(authInfo.code == 0) {
                    Spark.handler.sendEmptyMessage(15);
                    // the account's end time has passed: the expired dialog
                    if (authInfo.user != null && authInfo.user.EndTime > 0
                            && authInfo.user.EndTime < System.currentTimeMillis() + AppUtils.timeOffset)
                        Spark.handler.sendEmptyMessage(1000);
                    return;
                }
                else {
                    // Only these two codes map to localized texts; any other nonzero code shows
                    // the server's result text joined with the code and the HTTP status.
                    final int accountNotExistsErr = -11;
                    final int passwordError = -10;
                    String errorText;
                    if (authInfo.code == accountNotExistsErr)
                        errorText = manager.context.getString(R.string.no_such_accout_err);
                    else if (authInfo.code == passwordError)
                        errorText = manager.context.getString(R.string.password_err);
                    else
                        errorText = (authInfo.result + StringDecoder.decode("", "") + authInfo.code + StringDecoder.decode("", "") + httpCode);

                    Spark.showError(1, errorText);
                    // This drops the code stored above, so after any failed login no code remains
                    // under the key.
                    AppUtils.remove(key);
                    Spark.handler.sendEmptyMessage(10);
                    return;
                }
            }
        } catch (Exception ex) {
            // Any exception, including a parse failure, reports the HTTP status with error type 1
            // and sends message 10.
            String errMsg = StringDecoder.decode("", "");
            Log.i(logTag, errMsg);
            Spark.showError(1, StringDecoder.decode("", "") + httpCode);
            Spark.handler.sendEmptyMessage(10);
            return;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // appendToken
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static String appendToken(String endpoint){

        // Without a token the endpoint comes back unchanged, even when it is null.
        if( authInfo != null &&  authInfo.service != null && authInfo.service.token != null)
        {
            // With a token, a null or empty endpoint becomes an empty string instead of being
            // returned as is.
            if(endpoint != null && !endpoint.isEmpty()) {
                // Both branches append a fixed fragment and then the token; which fragment is used
                // depends on whether the marker appears after the first character.
                if (endpoint.indexOf(StringDecoder.decode("", "")) > 0)
                    endpoint = LogFormat.builder(endpoint).append(StringDecoder.decode("", "")).append(authInfo.service.token).toString();
                else
                    endpoint = LogFormat.builder(endpoint).append(StringDecoder.decode("", "")).append(authInfo.service.token).toString();
            }
            else
                endpoint = "";
        }

        return endpoint;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // getEndpointUrl
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static String getEndpointUrl(ServerConfig sc){

        // The empty default is what unhandled configurations return.
        String endpointUrl = "";

        // LOGIN, REGISTER and AUTH pass even before authInfo exists; every other configuration
        // needs authInfo.service and otherwise falls to the empty return below.
        if( (authInfo != null &&  authInfo.service != null) ||
                sc == ServerConfig.LOGIN ||
                sc == ServerConfig.REGISTER ||
                sc == ServerConfig.AUTH){

            // The channels, vod, epg, updateCheck, message, endpoint, homeEvents and
            // serviceEndpoint cases add the token; brands, vodSearch, vodTag and AUTH return the
            // raw service URL.
            switch (sc){
                case LOGIN:
                    endpointUrl = PlayerSettings.loginUrl;
                    break;
                case REGISTER:
                    endpointUrl = PlayerSettings.registerUrl;
                    break;
                case AUTH:
                    endpointUrl = authInfo.service.auth_url;
                    break;
                case brands:
                    endpointUrl = authInfo.service.brand_url;
                    break;
                case channels:
                    endpointUrl = appendToken(authInfo.service.ch_url);
                    break;
                case vod:
                    endpointUrl = appendToken(authInfo.service.vod_url);
                    break;
                case epg:
                    endpointUrl = appendToken(authInfo.service.epg_url);
                    break;
                case updateCheck:
                    endpointUrl = appendToken(authInfo.service.update_url);
                    break;
                case message:
                    endpointUrl = appendToken(authInfo.service.message_url);
                    break;
                // This case reads vod_tag_url like vodTag, but it passes the URL through
                // appendToken.
                case endpoint:
                    endpointUrl = appendToken(authInfo.service.vod_tag_url);
                    break;
                case vodSearch:
                    endpointUrl = authInfo.service.vod_search_url;
                    break;
                case vodTag:
                    endpointUrl = authInfo.service.vod_tag_url;
                    break;
                case homeEvents:
                    endpointUrl = appendToken(authInfo.service.event_url);
                    break;
                case serviceEndpoint:
                    endpointUrl = appendToken(authInfo.service.wsguard_url);
                    break;
                default:
                    break;
            }

            // A stored counter of 0 leaves the URL as it is; otherwise the first regex match is
            // replaced by text that holds the counter, so a counter of 3 puts "3" between the two
            // fixed fragments.
            int counter = AppUtils.getInt(0, StringDecoder.decode("", ""));
            return (counter == 0 ? endpointUrl : endpointUrl.replaceFirst(StringDecoder.decode("", ""), StringDecoder.decode("", "") + counter + StringDecoder.decode("", ""))
             );
        }

        // Reached only when authInfo has no service and the configuration is not LOGIN, REGISTER
        // or AUTH.
        return "";
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // postAuthRequest
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public final void postAuthRequest() {
        HttpParams httpParams = new HttpParams();

        // A new parameter set is built on each call, starting with one fixed pair.
        httpParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""), new boolean[0]);
        int loginType = AppUtils.getInt(0, PlayerConstants.loginTypeKey);
        // Only login types 1 and 2 can post; for any other value, including the default 0, message
        // 10 is sent and no request is made.
        if (loginType != 2 && loginType != 1) {
            Spark.handler.sendEmptyMessage(10);
            return;
        }

        String userKey = PlayerConstants.userKey;
        String userName = AppUtils.getString(userKey, "");
        // The crash report user id is set only for a non-empty name.
        if (!userName.isEmpty())
            CrashReport.setUserId(context, userName);
        httpParams.put(StringDecoder.decode("", ""), userName, new boolean[0]);
        String passwordKey = PlayerConstants.passwordKey;
        httpParams.put(StringDecoder.decode("", ""), AppUtils.getString(passwordKey, ""), new boolean[0]);
        httpParams.put(StringDecoder.decode("", ""), DeviceIds.getId(context), new boolean[0]);
        httpParams.put(StringDecoder.decode("", ""), PlayerEnvironment.packageName, new boolean[0]);
        httpParams.put(StringDecoder.decode("", ""), PlayerEnvironment.appName, new boolean[0]);
        httpParams.put(StringDecoder.decode("", ""), PlayerEnvironment.versionCode, new boolean[0]);
        httpParams.put(StringDecoder.decode("", ""), android.os.Build.BRAND, new boolean[0]);
        httpParams.put(StringDecoder.decode("", ""), android.os.Build.PRODUCT, new boolean[0]);
        httpParams.put(StringDecoder.decode("", ""), android.os.Build.BOARD, new boolean[0]);
        httpParams.put(StringDecoder.decode("", ""), android.os.Build.CPU_ABI, new boolean[0]);
        int storedValue = AppUtils.getInt(0, StringDecoder.decode("", ""));
        httpParams.put(StringDecoder.decode("", ""), storedValue, new boolean[0]);
        httpParams.put(StringDecoder.decode("", ""), android.os.Build.DISPLAY, new boolean[0]);
        httpParams.put(StringDecoder.decode("", ""), android.os.Build.MODEL, new boolean[0]);
        httpParams.put(StringDecoder.decode("", ""), android.os.Build.VERSION.RELEASE, new boolean[0]);

        // A state of 1 selects the auth URL; any other state keeps the login URL.
        String url = getEndpointUrl(ServerConfig.LOGIN);
        if (state == 1) {
            url = getEndpointUrl(ServerConfig.AUTH);
        }
        // The password is logged only as "***".
        String logMessage = StringDecoder.decode("", "") + state + StringDecoder.decode("", "") + url
                + StringDecoder.decode("", "") + AppUtils.getString(userKey, "")
                + StringDecoder.decode("", "") + "***";
        Log.i(logTag, logMessage);

        // Cancelling requests tagged with this instance means only the newest request's reply
        // reaches a callback.
        OkGo.getInstance().cancelTag(this);

        // REQUEST_FAILED_READ_CACHE serves the cached reply when the network request fails.
        // 259200000 ms is 3 days (259200000 / 86400000). The cache key joins the URL and the user
        // name, so accounts do not share cached replies.
        OkGo.<String>post(url)
                .removeHeader(StringDecoder.decode("", ""))
                .headers(StringDecoder.decode("", ""), PlayerEnvironment.userAgent)
                .params(httpParams)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheTime(259200000L)
                .cacheKey(StringDecoder.decode("", "") + url + StringDecoder.decode("", "") + AppUtils.getString(userKey, ""))
                .execute(new ResponseCallback(1, this));
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // registerDevice
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public final void registerDevice() {
        final String key = PlayerConstants.deviceIdKey;
        String deviceId = AppUtils.getString( key, "");

        // With no stored id, the MAC hex string is used and stored, even when it is empty.
        if (deviceId.equals("")) {
            deviceId = PlayerEnvironment.macAddressHex;
            AppUtils.putString( key, deviceId);
        }

        // When the MAC is also empty, a random UUID is used. Its 36-character form leaves enough
        // text for the 12-character substring after the fragment is removed.
        if (deviceId.equals("")) {
            // fall back to a random identifier for the device
            UUID randId = UUID.randomUUID();
            String uuidStr = randId.toString();
            System.out.println(uuidStr);

            String strippedUuidStr = uuidStr.replace(StringDecoder.decode("", ""), "");

            // keep the first 12 characters in upper case
            deviceId = strippedUuidStr.substring(0, 12).toUpperCase();

            // Storing the generated id makes later calls reuse it instead of creating a new one.
            AppUtils.putString( key, deviceId);
        }

        String logMessage = LogFormat.format("", "", new StringBuilder(), deviceId);
        Log.i(logTag, logMessage);

        // The REGISTER URL comes from PlayerSettings, so it does not need authInfo. NO_CACHE sends
        // every registration to the network.
        OkGo.<String>post(getEndpointUrl(ServerConfig.REGISTER))
                .params(StringDecoder.decode("", ""), deviceId, new boolean[0])
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE )
                .execute(new UpdateResponseCallback(1));
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // tryAutoLogin
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public final void tryAutoLogin( )
    {
        String loginTypeKey = PlayerConstants.loginTypeKey;
        // Type 2 needs a stored device id and type 1 needs a stored user name; either resets state
        // to 0 so the post goes to the login URL.
        if (AppUtils.getInt(0, loginTypeKey).intValue() == 2
                && !AppUtils.getString(PlayerConstants.deviceIdKey, "").equals(""))
        {
            state = 0;
            postAuthRequest();
        }
        else if (AppUtils.getInt(0, loginTypeKey).intValue() == 1
                && !AppUtils.getString(PlayerConstants.userKey, "").equals(""))
        {
            state = 0;
            postAuthRequest();
        }
        else
        {

            // Without usable stored credentials, the code tries a properties file in the app's
            // private files directory.
            String logMessage = StringDecoder.decode("", "");
            Log.i(logTag, logMessage);

            Properties properties = new Properties();
            try {
                // When the file does not exist, control reaches the post at the end, and
                // postAuthRequest sends message 10 unless a login type of 1 or 2 is already
                // stored.
                if (context.getFileStreamPath(StringDecoder.decode("", "")).exists()) {
                    FileInputStream input = context.openFileInput(StringDecoder.decode("", ""));
                    properties.load(input);
                    input.close();

                    String savedUser = "", savedPassword = "";
                    if (null != properties.getProperty( StringDecoder.decode("", "")))
                    {
                        savedUser = properties.getProperty( StringDecoder.decode("", ""));
                        // Values of 16 or more characters are passed through Utils.enc with mode
                        // 0; shorter values are used as they are.
                        if (savedUser.length() >= 16) savedUser = Utils.enc( 0 ,savedUser);
                    }
                    if (null != properties.getProperty( StringDecoder.decode("", "")))
                    {
                        savedPassword = properties.getProperty( StringDecoder.decode("", ""));
                        if (savedPassword.length() >= 16) savedPassword = Utils.enc( 0 ,savedPassword);
                    }

                    // Both values are needed; storing login type 1 with the credentials is what
                    // lets postAuthRequest read and accept them.
                    if(!savedUser.equals("") && !savedPassword.equals(""))
                    {

                        logMessage = StringDecoder.decode("", "") + savedUser + StringDecoder.decode("", "") + "***";
                        Log.i(logTag, logMessage);

                        AppUtils.putInt( 1, loginTypeKey);
                        AppUtils.putString( PlayerConstants.userKey, savedUser);
                        AppUtils.putString( PlayerConstants.passwordKey, savedPassword);
                    }
                    else
                    {
                        // A file that lacks either value ends the attempt with message 10 and
                        // sends no request.
                        Spark.handler.sendEmptyMessage(10);
                        return;
                    }
                }
            }
            catch( FileNotFoundException x) {
                x.printStackTrace();
                Log.i(logTag, StringDecoder.decode("", ""));
                Spark.handler.sendEmptyMessage(10);
                return;
            }
            catch( IOException x)
            { x.printStackTrace();
                Spark.handler.sendEmptyMessage(10);
                return;
            }

            // Reached after credentials are stored, or when no file exists.
            state = 0;
            postAuthRequest();
        }
    }

}
