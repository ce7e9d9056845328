// Stand-in for OkGo 3 (com.lzy.net:okgo) com.lzy.okgo.OkGo: request factory over one OkHttpClient, cancel by tag, the body cache.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Entries live only in this map for the life of the process, unlike OkGo, which keeps its
     * cache in a database.
     */
    private final Map<String, Object[]> cache = new HashMap<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * Keeps nothing, unlike OkGo, which stores the Application for later use.
     */
    public OkGo init(Application app) {
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public synchronized void putCache(String key, Object body) {
        cache.put(key, new Object[]{body, System.currentTimeMillis()});
    }

    public synchronized Object getCache(String key, long cacheTime) {
        Object[] entry = cache.get(key);
        if (entry == null) return null;
        if (cacheTime > 0 && System.currentTimeMillis() - (Long) entry[1] > cacheTime) return null;
        return entry[0];
    }
}
