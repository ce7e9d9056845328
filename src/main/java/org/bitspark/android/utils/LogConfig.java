package org.bitspark.android.utils;

public class LogConfig {

    public static final boolean enabled = AppUtils.logEnabled;
    public static LoggingInterceptor.Level level = LoggingInterceptor.Level.BODY;
}
