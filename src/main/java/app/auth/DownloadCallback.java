/*
 * Receives a finished OkGo file download for an EpgCache. On success it hands the downloaded file
 * to a new EpgCacheWriter thread, and on failure it logs and posts message 30 to Spark.handler.
 */
package app.auth;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.io.File;

import org.bitspark.android.Spark;

import strings.StringDecoder;

public final class DownloadCallback extends FileCallback {
    public final EpgCache owner;

    public DownloadCallback(EpgCache owner, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final Response response) {
        File file = (File) response.body();
        new EpgCacheWriter(owner, file).start();
    }

    @Override
    public final void onError(final Response response) {
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        Spark.handler.sendEmptyMessage(30);
    }

}
