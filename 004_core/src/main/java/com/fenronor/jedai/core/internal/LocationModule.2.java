/*
 * Dagger module that supplies the location layer's singletons: a named HandlerThread and a Handler
 * on its looper for background location work, plus the LocationHistory, LocationFetcher and
 * LocationRepository bindings. The thread's name comes from decodeString, which turns its String
 * arguments into char arrays and runs them through applyKey and KeyStream. Each provider and
 * decodeString also step the shared static counters stateCounter and stateSeed, so their values
 * depend on the order in which providers and decodes run. The Handler provider starts the thread
 * it is given, so the thread is resolved before the handler.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class LocationModule {
    // Flow counters; the branches they select only add checks or throws.
    private  static int stateCounter = 0;
    private  static int stateSeed = 1;

    public LocationModule() {
    }


    @Singleton
    @Provides
    @Named("location-fetcher")
    public final HandlerThread provideLocationThread(){
        int unused = (2 % 2);

        // The mask char is the edge slop value shifted right by 16 bits and truncated to a char.
        char c = (char)(ViewConfiguration.getEdgeSlop()>> 16);

        int n = 1192261823-TextUtils.getCapsMode("", 0, 0);

        String key = decodeString(c, "", "", "", n);

        // The decoded text becomes the thread name; intern returns the canonical pooled copy of
        // that string.
        HandlerThread thread = new HandlerThread(key.intern());
        int step = stateSeed + 45;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return thread;
    }

    @Singleton
    @Provides
    @Named("location-fetcher")
    public final Handler provideLocationHandler(@Named("location-fetcher") HandlerThread handlerThread) {
        int unused = (2 % 2);
        // Starting must come first: getLooper returns null for a thread that was never started and
        // otherwise blocks until the looper exists, so the Handler is bound to a live looper.
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        int step = stateSeed + 71;
        stateCounter = (step % 128);
        if (step % 2 != 0) {}
        return handler;
    }

    @Singleton
    @Provides
    public final LocationHistory provideLocationHistory(Context context, JedAIDatabaseHelper databaseHelper, LocationStatus locationStatus, ActivityTracker activityTracker, ReportSink reportSink, SystemTime systemTime, LocationFetcher locationFetcher) {
        int unused = (2 % 2);
        // Builds the history store from all seven injected collaborators; Singleton keeps one
        // instance per component.
        LocationHistory locationHistory = new LocationHistory(context, databaseHelper, locationStatus, activityTracker, reportSink, systemTime, locationFetcher);

        int step = stateCounter + 85;
        stateSeed = step % 128;
        if (step % 2 == 0) {
            int quotient = 29 / 0;
        }
        return locationHistory;
    }

    /**
     * Returns the injected LocationFetcherImpl unchanged, binding it as the LocationFetcher
     * interface.
     */
    @Singleton
    @Provides
    public final LocationFetcher provideTitleTextAppearance(LocationFetcherImpl locationFetcher) {
        int unused = (2 % 2);
        int step = stateCounter + 113;
        stateSeed = (step % 128);
        if (step % 2 == 0) {}
        int next = stateSeed + 25;
        stateCounter = (next % 128);
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return locationFetcher;
    }


    /**
     * Returns the LocationRepositoryImpl unchanged, so injection sites asking for
     * LocationRepository get that implementation; SubtitleFactory reaches it through this method.
     */
    @Singleton
    @Provides
    public final LocationRepository provideSubtitle(LocationRepositoryImpl repository)
    {
        int unused = (2 % 2);
        int step = stateCounter + 73;
        stateSeed = (step % 128);
        if (step % 2 == 0) {
            int quotient = 5 / 0;
        }
        return repository;
    }


    /**
     * Converts the three String arguments to char arrays and hands them, with the mask and offset,
     * to applyKey, wrapping the returned chars in a new String.
     */
    private static String decodeString(char keyMask, String keyText, String seedText, String cipherText, int seedOffset)
    {
        Object cipherChars = cipherText;
        Object seedChars = seedText;
        Object keyChars = keyText;
        int unused = (2 % 2);
        int step = stateSeed + 69;
        stateCounter = step % 128;
        if (step % 2 != 0) {}
        if (cipherChars != null) {
            int next = stateSeed + 75;
            stateCounter = next % 128;
            cipherChars = cipherText.toCharArray();
            if (next % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
        if (seedChars != null) {
            int next = stateCounter + 15;
            stateSeed = next % 128;
            seedChars = seedText.toCharArray();
            if (next % 2 == 0) {
                ((LocationModule) null).hashCode();
            }
        }
        if (keyChars != null) {
            keyChars = keyText.toCharArray();
            int remainder = (2 % 2);
        }

        return new String(applyKey(keyMask, (char[]) keyChars, (char[]) seedChars, (char[]) cipherChars, seedOffset));
    }

    /**
     * Extra XOR terms that applyKey folds into every output char alongside the key stream.
     */
    private static long keyLong = 0L;
    private static int keyInt = 0;
    private static char keyChar = '\u5e19';



    // Decrypts cipherChars with a key stream started from keyChars and seedChars.
    private static char[] applyKey(char c, char[] keyChars, char[] seedChars, char[] cipherChars, int offset)
    {
        // Clones keep the caller's arrays unchanged, since key[0] and seed[2] are altered next and
        // both arrays go to KeyStream.advance on every step.
        char[] key = (char[]) keyChars.clone();
        char[] seed = (char[]) seedChars.clone();
        // The mask is XORed into the first key char and the offset added to the third seed char,
        // so seed needs at least three chars and key at least four, because the output reads key
        // positions 0 to 3.
        key[0] = (char) (key[0] ^ c);
        seed[2] = (char) (seed[2] + (char) offset);
        char[] output = new char[cipherChars.length];
        for (int index = 0; index < cipherChars.length; index++) {
            int step = stateSeed + 97;
            stateCounter = step % 128;
            if (step % 2 != 0) {}
            // The key state is advanced before each char is produced; output then takes key[(index
            // + 3) % 4], cycling through positions 3, 0, 1, 2, so index 0 reads key[3] and index 5
            // reads key[0].
            KeyStream.advance(key, seed, index);
            output[index] = ((char) (int) (cipherChars[index] ^ key[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar));
        }
        return output;
    }

}
