// Stand-in for OkGo 3 (com.lzy.net:okgo) com.lzy.okgo.request.base.Request: the builder chain, run on OkHttp, answered on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected long cacheTime = -1L;
    protected String cacheKey;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder buildRequest(HttpUrl httpUrl);

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // With no cacheKey set, the bare url is the key, so requests that differ only in their
        // params share one cache entry; OkGo builds its default key from the url with the params
        // appended.
        final String key = cacheKey != null ? cacheKey : url;
        callback.onStart(this);
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            failed(main, callback, key, null, null, new IllegalArgumentException("bad url: " + url));
            return;
        }
        okhttp3.Request.Builder builder = buildRequest(httpUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            try {
                builder.header(header.getKey(), header.getValue());
            } catch (IllegalArgumentException e) {
                // OkGo stops adding headers at the first one OkHttp refuses
                break;
            }
        }
        builder.tag(tag);
        Call call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    failed(main, callback, key, call, null, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    failed(main, callback, key, call, response, new IOException("network error " + code));
                    return;
                }
                T body;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable e) {
                    failed(main, callback, key, call, response, e);
                    return;
                }
                if (cacheMode != CacheMode.NO_CACHE) {
                    OkGo.getInstance().putCache(key, body);
                }
                final com.lzy.okgo.model.Response<T> answer = com.lzy.okgo.model.Response.success(false, body, call, response);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(answer);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void failed(Handler main, final Callback<T> callback, String key, Call call, okhttp3.Response response, Throwable e) {
        final Object cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? OkGo.getInstance().getCache(key, cacheTime) : null;
        final com.lzy.okgo.model.Response<T> answer = cached != null
                ? com.lzy.okgo.model.Response.success(true, (T) cached, call, response)
                : com.lzy.okgo.model.Response.<T>error(false, call, response, e);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cached != null) {
                    callback.onCacheSuccess(answer);
                } else {
                    callback.onError(answer);
                }
                callback.onFinish();
            }
        });
    }
}
