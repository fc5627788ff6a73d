/*
 * Singleton sink that keeps timestamps, counters and longest gaps as long values in one
 * SharedPreferences store whose name is produced by decode. Writes happen only between start() and
 * stop(). Since enabled starts false, nothing is stored before start() is called, while getTime
 * and clearAll work in either state.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PreferenceTimeStore implements ReportSink {

    /**
     * XORed into every decoded char together with the per-position seed multiple.
     */
    private static final long DECODE_KEY = -392019664269172559L;

    private final SharedPreferences prefs;
    private final SystemTime time;
    private boolean enabled;

    @Inject
    public PreferenceTimeStore(Context context, ISharedPreferencesFactory prefsFactory, SystemTime time) {
        prefs = prefsFactory.getPreferences(context, decode("").intern());
        this.time = time;
    }

    @Override
    public void start() {
        enabled = true;
    }

    @Override
    public void stop() {
        enabled = false;
    }

    @Override
    public void putTime(String nounce, long time) {
        if (!enabled) {
            return;
        }
        prefs.edit().putLong(nounce, time).apply();
    }

    @Override
    public long getTime(String nounce, long defValue) {
        return prefs.getLong(nounce, defValue);
    }

    @Override
    public void accumulate(String key) {
        if (!enabled) {
            return;
        }
        // Missing keys count from 0, so the first accumulate stores 1.
        long value = prefs.getLong(key, 0) + 1;
        if (enabled) prefs.edit().putLong(key, value).apply();
    }

    @Override
    public void record(String key) {
        if (!enabled) {
            return;
        }
        String lastKey = key + decode("").intern();
        long now = time.currentTimeMillis();
        // The first record for a key finds no last time, defaults to now and gives a gap of 0. For
        // example, a stored max of 500, last of 1000 and now of 1800 give a gap of 800, which
        // replaces the max.
        long last = prefs.getLong(lastKey, now);
        long max = prefs.getLong(key, 0);
        if (enabled) prefs.edit().putLong(lastKey, now).apply();
        long diff = now - last;
        if ((diff > max) && enabled) prefs.edit().putLong(key, diff).apply();
    }

    @Override
    public void clearAll() {
        prefs.edit().clear().apply();
    }

    // Decodes an encoded literal; the first char is the per-string seed.
    private static String decode(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (chars.length == 0) {
            return encoded;
        }
        char seed = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // Each char at position i is XORed with i times the seed and the low 16 bits of
            // DECODE_KEY.
            result[i - 1] = (char) (chars[i] ^ i * seed ^ DECODE_KEY);
        }
        return new String(result);
    }
}
