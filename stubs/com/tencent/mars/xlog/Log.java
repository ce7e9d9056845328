// Stand-in for Tencent Mars xlog com.tencent.mars.xlog.Log: hands each line to android.util.Log.
package com.tencent.mars.xlog;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
