// Stand-in for the TVBus engine com.tvbus.engine.TVCore: start(url) reports onStart/onPrepared with the stub server's clip URL.
package com.tvbus.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TVCore {
    private static TVCore instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TVListener listener;
    private boolean inited;

    public static synchronized TVCore getInstance() {
        if (instance == null) {
            instance = new TVCore();
        }
        return instance;
    }

    // the stub server's address: set by server.StubServer.start, or -Dstub.server.url=http://127.0.0.1:PORT
    public static String mediaUrl() {
        String base = System.getProperty("stub.server.url", "");
        return base + "/media/clip.mp4";
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
        if (inited) {
            post(0, "{\"tvcore\":0}");
        }
    }

    public int init(Context context) {
        inited = true;
        post(0, "{\"tvcore\":0}");
        return 0;
    }

    /**
     * Both port setters ignore their argument in this stub, and start reports the stub server's
     * clip URL instead of serving a local stream, unlike the TVBus engine, which plays through
     * these local ports.
     */
    public void setServPort(int port) {
    }

    public void setPlayPort(int port) {
    }

    public void setRunAlways(boolean always) {
    }

    public void start(String url) {
        post(1, "{\"url\":\"" + url + "\"}");
        post(2, "{\"hls\":\"" + mediaUrl() + "\"}");
        post(3, "{\"buffer\":100,\"download_rate\":0,\"upload_rate\":0}");
    }

    public void stop() {
        post(4, "{\"errno\":0}");
    }

    public void quit() {
        post(5, "{\"tvcore\":0}");
        inited = false;
    }

    private void post(final int event, final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TVListener l = listener;
                if (l == null) return;
                switch (event) {
                    case 0: l.onInited(result); break;
                    case 1: l.onStart(result); break;
                    case 2: l.onPrepared(result); break;
                    case 3: l.onInfo(result); break;
                    case 4: l.onStop(result); break;
                    default: l.onQuit(result); break;
                }
            }
        });
    }
}
