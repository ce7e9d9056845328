/*
 * One Handler on the main looper, created when the class loads.
 */
package ui;

import android.os.Handler;
import android.os.Looper;

// plain posts to the main thread
public class MainThread {

    public static final Handler handler = new Handler(Looper.getMainLooper());
}
