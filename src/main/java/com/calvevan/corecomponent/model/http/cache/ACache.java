/*
 * Stores and reads string values as files through one shared instance. get builds that instance
 * once, both put overloads go through write, and getAsString reads the whole file, splits off the
 * expiry header and checks it before returning the rest. Keys become file names through their hash
 * code.
 */
package com.calvevan.corecomponent.model.http.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Disk cache of strings, one file per key under the app cache dir. A timed entry starts with its
 * expiry time in millis and a newline; an expired entry is deleted when read.
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Created lazily; the synchronized get keeps two threads from building two instances.
     */
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    public void put(String key, String value) {
        // An expiry of 0 marks an entry that never expires, and getAsString skips the time check
        // for it.
        write(key, "0\n" + value);
    }

    public void put(String key, String value, int saveTimeSeconds) {
        // Multiplying by 1000L makes the product a long, so a large seconds value cannot overflow
        // int. Example: 60 seconds saved at time T gives a header of T+60000.
        write(key, (System.currentTimeMillis() + saveTimeSeconds * 1000L) + "\n" + value);
    }

    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0, n;
            // read may return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or the stream ends.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
        } catch (IOException e) {
            return null;
        }
        String text = new String(bytes, UTF8);
        int cut = text.indexOf('\n');
        // With no newline there is no header, so the entry is treated as missing.
        if (cut < 0) {
            return null;
        }
        // A header that is not a number throws NumberFormatException out of this method, because
        // this call is not inside the try.
        long expiry = Long.parseLong(text.substring(0, cut));
        // An entry saved for 60 seconds at T is returned until T+60000 and is deleted on the first
        // read after that.
        if (expiry != 0 && System.currentTimeMillis() > expiry) {
            file.delete();
            return null;
        }
        return text.substring(cut + 1);
    }

    public boolean remove(String key) {
        // Returns false when no file existed for the key.
        return file(key).delete();
    }

    private File file(String key) {
        // Distinct keys with the same hashCode map to one file, so the later put replaces the
        // earlier value.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private void write(String key, String text) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(text.getBytes(UTF8));
        } catch (IOException e) {
            // Write errors are only printed, so put gives its caller no sign of failure.
            e.printStackTrace();
        }
    }
}
