// Stand-in for the TVBus engine com.tvbus.engine.TVListener: the engine's event callbacks (each gets a JSON string).
package com.tvbus.engine;

public interface TVListener {
    void onInited(String result);

    void onStart(String result);

    void onPrepared(String result);

    void onInfo(String result);

    void onStop(String result);

    void onQuit(String result);
}
