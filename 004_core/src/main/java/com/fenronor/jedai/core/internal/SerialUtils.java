/*
 * Converts Serializable objects to Base64 text through Java object serialization, and back again.
 * serialize writes the object with an ObjectOutputStream into a byte buffer and then encodes the
 * bytes; deserialize decodes the text and reads one object back. Both return null for null input
 * and also on failure. Failures are logged with a message from the private decode routine, whose
 * keys are set by initKeys in the static initializer.
 */
package com.fenronor.jedai.core.internal;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerialUtils {

    private final static JedAILogger LOGGER = JedAILogger.getLogger(SerialUtils.class);

    @Nullable
    public static String serialize(Serializable object) {

        if (object == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // Base64.DEFAULT inserts line breaks into long output, and deserialize decodes with
            // the same flag, so strings produced here round-trip.
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (Throwable error) {
            // Catching Throwable means any failure, including a nested field that is not
            // serializable, ends here, and the method returns null instead of throwing.
            LOGGER.error(error, decode("").intern());
        } finally {
            // A failure while closing only prints a stack trace and does not change the result.
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    public static Serializable deserialize(String input) {

        if (input == null) {
            return null;
        }

        // Base64.decode throws IllegalArgumentException on malformed text, and this call sits
        // outside the try block, so that exception reaches the caller without being logged.
        byte[] data = Base64.decode(input, Base64.DEFAULT);

        ByteArrayInputStream byteStream = null;
        ObjectInputStream objectInputStream = null;
        Serializable serializable = null;

        try {
            byteStream = new ByteArrayInputStream(data);
            objectInputStream = new ObjectInputStream(byteStream);
            // The cast accepts any Serializable, so callers must check the concrete type
            // themselves. A failed read or cast leaves serializable null.
            serializable = (Serializable) objectInputStream.readObject();
        } catch (Exception e) {
            LOGGER.error(e, decode("").intern());
        } finally {
            try {
                if (byteStream != null) {
                    byteStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (Exception ignored) {
            }
        }
        return serializable;
    }

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
    private static String decode(String MapDownloader) {

        char[] mapDownloader1;
        if (MapDownloader == null) {
            mapDownloader1 = null;
        } else {
            mapDownloader1 = (char[]) MapDownloader.toCharArray();
        }
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (mapDownloader1.length == 0) {
            return MapDownloader;
        }
        char[] MapDownloader2 = new char[mapDownloader1.length];
        int c = 0;
        char[] thChar = new char[2];

        // Each pair goes through PairCipher.decrypt with the four keys and is written back at the
        // same positions; the returned text skips index 0.
        while (c < mapDownloader1.length) {
            thChar[0] = mapDownloader1[c];
            thChar[1] = mapDownloader1[c + 1];

            PairCipher.decrypt(thChar, key1, key2, key3, key4);
            MapDownloader2[c] = thChar[0];
            MapDownloader2[c + 1] = thChar[1];
            c = c + 2;

        }
        return new String(MapDownloader2, 1, MapDownloader2[0]);
    }

    static void initKeys() {
        key3 = '\u77ed';
        key2 = '\u6c6f';
        key4 = '\u4044';
        key1 = '\u2ab3';
    }


    private static char key1;
    private static char key2;
    private static char key3;
    private static char key4;

    static {
        initKeys();

    }
}
