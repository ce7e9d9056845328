/*
 * Keeps values as files in one folder under the app cache directory, one file per key. put
 * serialises the value with Java object streams and writes the ByteUtils lifetime header before
 * the bytes. get reads the whole file; when ByteUtils.isExpired reports it, get deletes the file
 * and returns null, and otherwise it strips the header and deserialises the rest. Writes share one
 * synchronized method, and failures never reach the caller.
 */
package storage;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import codec.ByteUtils;
import strings.StringDecoder;

/**
 * Files under one folder, one per key; each entry starts with its lifetime header (ByteUtils).
 */
public final class CacheStore {
    public final FileCache fileCache;

    public CacheStore(File dir) {
        this.fileCache = new FileCache(dir);
    }

    public static CacheStore get(Context context) {
        // Each call builds a new store over the same folder.
        return new CacheStore(new File(context.getCacheDir(), StringDecoder.decode("", "")));
    }

    public void put(String key, Object value, int seconds) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // If serialisation fails nothing is written, so an older file for the key stays in
            // place.
            write(key, ByteUtils.encodeLength(seconds).getBytes(), bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putString(String key, String value) {
        try {
            // No header is added here; the text's bytes make up the whole file.
            write(key, value.getBytes(), new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object get(String key) {
        File file = fileCache.getFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] data = read(file);
            if (ByteUtils.isExpired(data)) {
                remove(key);
                return null;
            }
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(ByteUtils.stripHeader(data)));
            Object value = in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            // Any read or deserialisation error is reported as a miss, the same as a missing file.
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when there was no file or it could not be deleted.
        return fileCache.getFile(key).delete();
    }

    /**
     * Opening the stream truncates any older file for the key before the new bytes go in.
     */
    private synchronized void write(String key, byte[] head, byte[] body) throws Exception {
        FileOutputStream out = new FileOutputStream(fileCache.getFile(key));
        out.write(head);
        out.write(body);
        out.close();
    }

    private static byte[] read(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    public static final class FileCache {
        public final File dir;

        public FileCache(File dir) {
            this.dir = dir;
            dir.mkdirs();
        }

        public File getFile(String key) {
            // The file name is the key's hashCode, so "a" becomes "97"; keys with equal hash codes
            // share one file.
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }
}
