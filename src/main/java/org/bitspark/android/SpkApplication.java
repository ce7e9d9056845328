/*
 * Application that stores itself in the static instance field during onCreate, then initializes
 * OkGo with that context.
 */
package org.bitspark.android;

import android.app.Application;

import com.lzy.okgo.OkGo;

public class SpkApplication extends Application {
    public static SpkApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this);
    }
}
