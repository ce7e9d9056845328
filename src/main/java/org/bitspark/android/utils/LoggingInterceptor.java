/*
 * The levels add up. BASIC logs the request line and the response code with its URL, HEADERS adds
 * the request headers, and BODY also adds the response body; NONE passes the call through
 * untouched.
 */
package org.bitspark.android.utils;

import com.tencent.mars.xlog.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// logs each request and its answer, like OkGo's HttpLoggingInterceptor
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public final String tag;
    public Level level = Level.NONE;

    public LoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.i(tag, request.method() + " " + request.url());
        if (level == Level.HEADERS || level == Level.BODY) {
            Log.i(tag, request.headers().toString());
        }
        Response response = chain.proceed(request);
        Log.i(tag, response.code() + " " + response.request().url());
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies at most 1 MiB into a separate body, so the caller can still read the
            // original response in full; a larger body is logged cut short.
            ResponseBody copy = response.peekBody(1024 * 1024);
            Log.i(tag, copy.string());
        }
        return response;
    }
}
