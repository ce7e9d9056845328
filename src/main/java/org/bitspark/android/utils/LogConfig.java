/*
 * Holds one shared, changeable LoggingInterceptor level that starts at BODY.
 */
package org.bitspark.android.utils;

public class LogConfig {

    public static LoggingInterceptor.Level level = LoggingInterceptor.Level.BODY;
}
