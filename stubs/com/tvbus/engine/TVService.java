// Stand-in for the TVBus engine com.tvbus.engine.TVService: the Android Service that hosts TVCore.
package com.tvbus.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TVService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        TVCore.getInstance().init(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        TVCore.getInstance().quit();
        super.onDestroy();
    }
}
