/*
 * Serves several OkGo string requests with one callback class, where kind selects the request.
 * Kind 0 is the channel list, 1 is authentication, 2 is group models, and any other kind reports
 * to a RequestListener. target must match the kind: an AuthManager for 1 and a RequestListener for
 * the default case, while kinds 0 and 2 ignore it. The success, error and cache-hit paths all
 * switch on the same kind. A fresh channel list is parsed on a ChannelListParser thread and cached
 * with a lifetime prefix. On a network error, that cached copy is read back and used unless it has
 * expired.
 */
package app.auth;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import player.LogFormat;
import player.PlayerConstants;
import player.PlayerSettings;

import io.unknown.p2.android.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import storage.CacheStore;
import storage.CacheWriter;

import sorting.GroupSortComparator;

import codec.ByteUtils;

import strings.StringDecoder;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.RequestListener;

public final class ResponseCallback extends StringCallback {

    public final int kind;
    /**
     * It is cast according to kind, so a target of the wrong type throws ClassCastException when
     * the callback runs.
     */
    public final Object target;

    public ResponseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(final Response response) {
        switch (kind) {
            case 0: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The parser receives the body directly, so parsing does not wait for the cache
                // write.
                new ChannelListParser(1, (String) response.body()).start();
                // The old entry is removed before the new one is written on a separate CacheWriter
                // thread.
                Spark.cacheStore.remove(StringDecoder.decode("", ""));
                CacheStore cache = Spark.cacheStore;
                String url = StringDecoder.decode("", "");
                String body = (String) response.body();
                // The lifetime is converted to whole seconds by integer division. For example,
                // 3600500 ms gives 3600.
                int expirationTime = PlayerSettings.cacheLifetimeMillis / 1000;
                // cache the body prefixed with its lifetime in seconds
                new CacheWriter(cache, url, ByteUtils.encodeLength(expirationTime) + body).start();
                break;
            }
            case 1: {
                AuthManager manager = (AuthManager) target;
                // For a non-successful status, the request is retried while hasPendingAuth is
                // true. Otherwise the login error is shown and recorded, and message 10 is posted.
                if (!response.isSuccessful()) {
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response.headers() + StringDecoder.decode("", "") + (String) response.body());
                    AuthManager.logStep(manager, StringDecoder.decode("", ""));

                    if (AuthManager.hasPendingAuth(manager)) {
                        manager.postAuthRequest();
                    } else {
                        Spark.showError(1, manager.context.getString(R.string.login_error_msg) + StringDecoder.decode("", ""));
                        AppUtils.recordError(PlayerConstants.loginError);
                        Spark.handler.sendEmptyMessage(10);
                        StringDecoder.decode("", "");
                    }
                } else {
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + (String) response.body());
                    String serverDate = response.headers().get(StringDecoder.decode("", ""));
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + serverDate);
                    if (serverDate != null) {
                        // Locale.US keeps any month or day names in the header from depending on
                        // the device language.
                        SimpleDateFormat httpDateFormat = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.US);
                        SimpleDateFormat logDateFormat = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
                        try {
                            Date date = httpDateFormat.parse(serverDate);
                            // serverTime is stored on every parse, even when the clock difference
                            // is small.
                            AuthManager.serverTime = date.getTime();
                            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + logDateFormat.format(System.currentTimeMillis()));

                            // remember the clock offset when the server time differs by more than ten minutes
                            if (Math.abs(AuthManager.serverTime - System.currentTimeMillis()) > 10 * 60 * 1000L) {
                                // The threshold is strict, so a difference of exactly 600000 ms
                                // leaves timeOffset as it was. For example, a server 15 minutes
                                // ahead gives 900000, which is logged as 900 seconds.
                                AppUtils.timeOffset = AuthManager.serverTime - System.currentTimeMillis();
                                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + AppUtils.formatSeconds((int) (AppUtils.timeOffset / 1000)));
                            }
                        } catch (ParseException e) {
                            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response.headers() + StringDecoder.decode("", "") + (String) response.body());
                            AuthManager.logStep(manager, StringDecoder.decode("", ""));
                            if (AuthManager.hasPendingAuth(manager)) {
                                manager.postAuthRequest();
                                return;
                            }
                            Spark.showError(1, manager.context.getString(R.string.login_error_msg) + StringDecoder.decode("", ""));
                            AppUtils.recordError(PlayerConstants.loginError);
                            Spark.handler.sendEmptyMessage(10);
                            StringDecoder.decode("", "");
                            return;
                        }
                    }
                    // This also runs when the date header is absent.
                    AuthManager.handleAuthResponse(manager, (String) response.body(), response.code());
                    String step = StringDecoder.decode("", "");
                    Log.i(AuthManager.logTag, StringDecoder.decode("", "") + step + StringDecoder.decode("", "") + manager.state);
                    // The previous state is logged first, then reset.
                    manager.state = 0;
                }
                break;
            }
            case 2: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                String body = (String) response.body();
                try {
                    // Any exception from parsing or sorting, including a null items list, is
                    // caught here. The finally block posts message 22 on every path, so waiting
                    // code always continues.
                    List<GroupBeanModel> models = JSON.parseArray(body, GroupBeanModel.class);
                    if (models != null) {
                        // Groups are sorted with GroupSortComparator(4), then the items inside
                        // each group are sorted.
                        Collections.sort(models, new GroupSortComparator(4));
                        for (GroupBeanModel model : models) {
                            Collections.sort(model.items, new ItemComparator());
                        }
                        // The models are assigned before rebuild, which reads them from
                        // GroupCache. A null parse result leaves the previous models in place.
                        GroupCache.groupModels = models;
                        GroupCache.rebuild();
                    }
                    StringDecoder.decode("", "");
                } catch (Exception e) {
                    Log.i(GroupCache.TAG, StringDecoder.decode("", "") + e.toString());
                } finally {
                    Spark.handler.sendEmptyMessage(22);
                }
                break;
            }
            default: {
                if (response.isSuccessful()) {
                    ((RequestListener) target).onSuccess(StringDecoder.decode("", ""));
                } else {
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response.code());
                    ((RequestListener) target).onFailure(StringDecoder.decode("", ""));
                }
            }
        }
    }

    @Override
    public final void onError(final Response response) {
        switch (kind) {
            case 0: {
                CacheStore cache = Spark.cacheStore;
                String key = StringDecoder.decode("", "");
                File file = cache.fileCache.getFile(key);
                String responseCache = null;
                // Without a cache file, responseCache stays null and message 21 is posted.
                if (file.exists()) {
                    BufferedReader reader = null;
                    boolean expired = false;
                    try {
                        reader = new BufferedReader(new FileReader(file));
                        String content = "";
                        String line;
                        // Lines are joined without separators, so line breaks in the cached body
                        // are dropped.
                        while ((line = reader.readLine()) != null) {
                            content = content + line;
                        }
                        // An expired entry yields no cache and is deleted only after the reader is
                        // closed.
                        if (ByteUtils.isExpired(content.getBytes())) {
                            expired = true;
                        } else if (ByteUtils.hasTimeHeader(content.getBytes())) {
                            // strip the lifetime prefix written before the first space
                            responseCache = content.substring(content.indexOf(' ') + 1, content.length());
                        } else {
                            responseCache = content;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (expired) {
                        cache.remove(key);
                    }
                }
                // Only the first 50 characters at most are logged.
                String cachePreview = responseCache != null ? responseCache.substring(0, Math.min(responseCache.length(), 50)) : StringDecoder.decode("", "");
                Log.i(StringDecoder.decode("", ""), LogFormat.format("", "", new StringBuilder(), cachePreview));
                if (responseCache != null) {
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    new ChannelListParser(1, responseCache).start();
                } else {
                    Spark.handler.sendEmptyMessage(21);
                }
                break;
            }
            // Logs the status, headers, body and any exception stack, then uses the same
            // retry-or-fail choice as the unsuccessful-status branch in onSuccess.
            case 1: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response.code() + StringDecoder.decode("", "") + response.message() + StringDecoder.decode("", "") + response.headers() + StringDecoder.decode("", "") + (String) response.body());
                Throwable e = response.getException();
                if (e != null) {
                    String stackTrace = android.util.Log.getStackTraceString(e);
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage() + StringDecoder.decode("", "") + stackTrace);
                }
                AuthManager.logStep((AuthManager) target, StringDecoder.decode("", ""));
                AuthManager manager = (AuthManager) target;
                if (AuthManager.hasPendingAuth(manager)) {
                    manager.postAuthRequest();
                } else {
                    Spark.showError(1, manager.context.getString(R.string.login_error_msg) + StringDecoder.decode("", ""));
                    AppUtils.recordError(PlayerConstants.loginError);
                    Spark.handler.sendEmptyMessage(10);
                    StringDecoder.decode("", "");
                }
                break;
            }
            case 2: {
                // Posts the same message as the success path, so code waiting on group models
                // proceeds after a failure too.
                Spark.handler.sendEmptyMessage(22);

                break;
            }
            default: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                ((RequestListener) target).onFailure(StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Runs when OkGo serves a cached response. Kind 0 parses it as a channel list, and kind 1
     * passes it to handleAuthResponse without resetting manager.state. Kind 2 only logs, and other
     * kinds use the default StringCallback behaviour.
     */
    @Override
    public void onCacheSuccess(final Response response) {
        switch (kind) {
            case 0: {
                final String cached = (String) response.body();
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                new ChannelListParser(1, cached).start();
                break;
            }
            case 1: {
                final String cached = (String) response.body();
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + (String) response.body());
                AuthManager.handleAuthResponse((AuthManager) target, cached, response.code());
                break;
            }
            case 2: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                break;
            }
            default: {
                super.onCacheSuccess(response);
            }
        }
    }

}
