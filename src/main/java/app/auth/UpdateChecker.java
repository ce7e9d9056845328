/*
 * Posts the client's package, version, SDK and OS details plus a token to the update endpoint. The
 * reply goes to UpdateResponseCallback with type 0, which stores the parsed result in updateInfo.
 * If the request cannot be started, message 61 is sent to Spark.handler, the same message the
 * callback sends on failure.
 */
package app.auth;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;

import player.PlayerEnvironment;
import player.PlayerSettings;

import strings.StringDecoder;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.UpdateInfo;

public final class UpdateChecker {
    public static final String logTag  = StringDecoder.decode("", "");
    public static UpdateInfo updateInfo;

    public UpdateChecker() {
    }

    public final void checkUpdate(String token) {
        String endpointUrl = AuthManager.getEndpointUrl(ServerConfig.updateCheck);
        // An empty endpoint URL skips the check without sending any message.
        if (endpointUrl.isEmpty()) {
            return;
        }
        try {
            // tag(this) labels the request with this checker, and NO_CACHE makes every check go to
            // the network. The empty boolean varargs leave params at its default behaviour.
            OkGo.<String>post(endpointUrl)
                    .removeHeader(StringDecoder.decode("", ""))
                    .headers(StringDecoder.decode("", ""), PlayerEnvironment.userAgent)
                    .tag(this)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(StringDecoder.decode("", ""), PlayerEnvironment.packageName, new boolean[0])
                    .params(StringDecoder.decode("", ""), PlayerSettings.clientTag, new boolean[0])
                    .params(StringDecoder.decode("", ""), token, new boolean[0])
                    .params(StringDecoder.decode("", ""), PlayerEnvironment.versionCode, new boolean[0])
                    .params(StringDecoder.decode("", ""), PlayerEnvironment.versionName, new boolean[0])
                    .params(StringDecoder.decode("", ""), PlayerEnvironment.sdkVersion, new boolean[0])
                    .params(StringDecoder.decode("", ""), PlayerEnvironment.osVersion, new boolean[0])
                    .execute(new UpdateResponseCallback(0));
        } catch (Exception e) {
            Log.i(logTag, StringDecoder.decode("", ""));
            Spark.handler.sendEmptyMessage(61);
        }

    }
}
