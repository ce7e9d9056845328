/*
 * Handles string replies for requests made with a type code: type 0 is the update check and type 1
 * is a registration reply. Results are reported to Spark.handler as message codes. Type 0 also
 * stores its parsed reply in UpdateChecker.updateInfo.
 */
package app.auth;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import player.PlayerConstants;

import strings.StringDecoder;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.RegisterInfo;
import org.bitspark.android.beans.UpdateInfo;
import org.bitspark.android.utils.AppUtils;

public final class UpdateResponseCallback extends StringCallback {
    public final int requestType;

    public UpdateResponseCallback(int type) {
        this.requestType = type;
    }

    @Override
    public final void onSuccess(Response response) {
        // Type 0 sends 60 after a successful parse, and sends 61 when the response is unsuccessful
        // or the body cannot be parsed. Types other than 0 and 1 are ignored.
        switch (requestType) {
            case 0:
                if (response.isSuccessful()) {
                    try {
                        UpdateChecker.updateInfo = JSON.parseObject(
                                (String) response.body(), UpdateInfo.class);
                        Spark.handler.sendEmptyMessage(60);
                        Log.i(StringDecoder.decode("", ""),
                                (String) response.body());
                    } catch (Exception e) {
                        Log.i(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""));
                        Spark.handler.sendEmptyMessage(61);
                    }
                } else {
                    Spark.handler.sendEmptyMessage(61);
                }
                break;

            case 1:
                if (response.isSuccessful()) {
                    RegisterInfo registerInfo = JSON.parseObject(
                            (String) response.body(), RegisterInfo.class);
                    // Codes 0 and -20 both count as registered: the user name, a registration flag
                    // and login type 2 are saved, and message 11 is sent. Any other code shows an
                    // error and sends 12. An unsuccessful type 1 response does nothing.
                    if (registerInfo.code != 0 && registerInfo.code != -20) {
                        Spark.showError(0, StringDecoder.decode("", ""));
                        Spark.handler.sendEmptyMessage(12);
                    } else {
                        AppUtils.putString(PlayerConstants.userKey, registerInfo.user_name);
                        AppUtils.putString(PlayerConstants.registerFlagKey, StringDecoder.decode("", ""));
                        AppUtils.putInt(2, PlayerConstants.loginTypeKey);
                        Spark.handler.sendEmptyMessage(11);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(Response response) {
        // Types 2 and 3 ignore errors, and type 0 reports 61. Any other type, including 1, falls
        // back to StringCallback's own handling.
        switch (requestType) {
            case 2:
            case 3:
                break;
            case 0:
                Spark.handler.sendEmptyMessage(61);
                break;
            default:
                super.onError(response);
                break;
        }
    }

    private void acceptUpdateResponse(Response response) {}

    private void acceptRegisterResponse(Response response) {}

    private void acceptTypeTwoResponse(Response response) {}

    private void acceptTypeThreeResponse(Response response) {}
}
