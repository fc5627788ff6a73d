/*
 * Opens an app-private SharedPreferences file by name for a given Context, logging the requested
 * name at the finest level first. The log message comes from the private decrypt routine. That
 * routine XORs an encoded text against a four-slot state and three key fields. The static
 * initializer sets those keys when the class loads, before decrypt can run.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SharedPreferencesFactory implements ISharedPreferencesFactory {
    private final static JedAILogger logger = JedAILogger.getLogger(SharedPreferencesFactory.class);

    @Inject
    public SharedPreferencesFactory() {
    }

    @Override
    public SharedPreferences getPreferences(Context context, String prefsName) {
        logger.finest(decrypt(
                (char) (57089 + TextUtils.indexOf("","")),
                "",
                "",
                "",
                -13393753 + PhoneNumberUtils.toaFromString("")
        ).intern(), prefsName);
        // MODE_PRIVATE limits the file to the calling app, and the platform hands back one shared
        // instance per name within a process, so repeated calls with the same name see the same
        // data.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private static long keyLong;
    private static int keyInt;
    private static char keyChar;

    private static String decrypt(char seed, String first, String second, String third, int delta) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (third == null || third.isEmpty()) {
            return "";
        }
        char[] data = null;
        if (third != null) {
            data = third.toCharArray();
        }

        char[] stepSource = null;
        if (second != null) {
            stepSource = second.toCharArray();
        }

        char[] stateSource = null;
        if (first != null) {
            stateSource = first.toCharArray();
        }

        // Cloning leaves the caller's arrays untouched while state[0] and step[2] are altered
        // below.
        char[] state = (char[]) stateSource.clone();
        char[] step = (char[]) stepSource.clone();
        state[0] = (char) (state[0] ^ seed);
        step[2] += (char) delta;

        char[] result = new char[data.length];
        for (int index = 0, dataLength = data.length; index < dataLength; index++) {
            setAlwaysShow.getVersion(state, step, index);
            // Each output char XORs the input char with state[(index + 3) % 4] and then with all
            // three key fields, so index 0 reads state[3] and index 1 reads state[0].
            result[index] = (char) ((data[index] ^ state[(index + 3) % 4]) ^ keyLong ^ keyInt ^ keyChar);
        }

        return new String(result);
    }

    static void initDecryptKeys() {
        keyInt = -883815693;
        keyChar = (char) (0);
        keyLong = 0L;
    }

    static {
        initDecryptKeys();
    }
}
