/*
 * Thread that makes one putString call: started with start(), the write happens on its own thread,
 * while calling run directly writes on the caller's thread.
 */
package storage;

/**
 * Writes a text entry (already carrying its lifetime header) into the store off the UI thread.
 */
public final class CacheWriter extends Thread {
    public final CacheStore store;
    public final String key;
    public final String value;

    public CacheWriter(CacheStore store, String key, String value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        store.putString(key, value);
    }
}
