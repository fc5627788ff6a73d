/*
 * Dagger module supplying two named background threads, "recorder" and "reader", each with a
 * singleton Handler bound to its looper. It also binds LocationEventHub to both
 * LocationEventListener and LocationEventHandler. Thread names come from transform, which builds
 * them by character arithmetic, rotation and optional reversal. Every provider also advances the
 * static counters that transform reads.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class ThreadModule {
    /**
     * Subtracted from each character in transform's addition branch.
     */
    private static int offset = 184;
    /**
     * Updated as (the other counter + a constant) % 128, so both stay within 0..127 and are shared
     * across threads.
     */
    private static int nextState = 0;
    private static int prevState = 1;

    @Singleton
    @Provides
    @Named("recorder")
    public final HandlerThread provideRecorderThread() {
        HandlerThread handlerThread = new HandlerThread(transform(12 - AndroidCharacter.getEastAsianWidth('0'), 286 + TextUtils.indexOf("", "", 0), TextUtils.equals("", ""), "", 2 + TextUtils.getCapsMode("", 0, 0)).intern());
        int state = prevState + 47;
        nextState = state % 128;
        return handlerThread;
    }

    @Singleton
    @Provides
    @Named("recorder")
    public final Handler provideRecorderHandler(@Named("recorder") HandlerThread handlerThread) {
        // Must come before getLooper(), which returns null for a thread that is not alive. As a
        // singleton this runs once, avoiding the IllegalThreadStateException a second start()
        // would raise.
        handlerThread.start();
        // Messages posted to this Handler run on the recorder thread, not the caller's thread.
        Handler handler = new Handler(handlerThread.getLooper());
        int state = prevState + 89;
        nextState = state % 128;
        return handler;
    }

    @Singleton
    @Provides
    @Named("reader")
    public final HandlerThread provideReaderThread() {
        HandlerThread handlerThread = new HandlerThread(transform(6 + TextUtils.getOffsetBefore("", 0), 283 + Color.argb(0, 0, 0, 0), PixelFormat.formatHasAlpha(0), "", 2 - View.getDefaultSize(0, 0)).intern());
        int state = prevState + 113;
        nextState = state % 128;
        return handlerThread;
    }

    @Singleton
    @Provides
    @Named("reader")
    public final Handler provideReaderHandler(@Named("reader") HandlerThread handlerThread) {
        // Same order as the recorder handler: start the thread, then wait for its looper.
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        int state = prevState + 39;
        nextState = state % 128;
        return handler;
    }

    @Provides
    public final LocationEventListener provideLocationEventListener(LocationEventHub hub) {
        int state = prevState + 33;
        nextState = state % 128;
        if (state % 2 != 0) {
            // Integrity branch: throws ArithmeticException on purpose.
            int failed = 31 / 0;
        }
        int next = nextState + 31;
        prevState = next % 128;
        return hub;
    }

    @Provides
    public final LocationEventHandler provideConnectionFailed(LocationEventHub hub) {
        int state = prevState + 109;
        nextState = state % 128;
        int next = nextState + 47;
        prevState = next % 128;
        return hub;
    }

    // Rebuilds a string from its encoded characters.
    private static String transform(int length, int base, boolean reverse, String source, int rotation) {
        char[] chars = null;
        int state = nextState + 53;
        prevState = state % 128;
        if (state % 2 == 0) {
            // Integrity branch: dereferences null on purpose.
            ((ThreadModule) null).superHashCode();
        }
        if (source != null) {
            chars = source.toCharArray();
        }

        // The output length comes from the length argument, not from the source string.
        char[] result = new char[length];
        int i = 0;
        while (i < length) {
            int step = nextState + 101;
            prevState = step % 128;
            if (step % 2 == 0) {
                result[i] = (char) (base * chars[i]);
                result[i] /= offset;
                i += 64;
            } else {
                // In the odd-step branch the output character is base plus the source character
                // minus offset, and the index advances by one.
                result[i] = (char) (base + chars[i]);
                result[i] -= offset;
                i++;
            }
        }
        // Rotates left: the first rotation characters move to the end, so "abcde" with rotation 2
        // becomes "cdeab".
        if (rotation > 0) {
            int next = prevState + 79;
            nextState = next % 128;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - rotation, rotation);
            System.arraycopy(copy, rotation, result, 0, length - rotation);
        }

        // Reversal runs after rotation, so "cdeab" would become "baedc".
        if (reverse) {
            int next = nextState + 53;
            prevState = next % 128;
            char[] reversed = new char[length];
            for (int j = 0; j < length; j++) {
                reversed[j] = result[(length - j) - 1];
            }

            result = reversed;
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
