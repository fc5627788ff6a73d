/*
 * Dagger module supplying singletons: LocationManager and SensorManager from
 * Context.getSystemService, a HandlerThread and its Handler under the name manager, the
 * LocationProvider chosen by playback mode, an ActivityRecognitionManager and the Settings
 * binding. Service and thread names come from decode, which copies a slice of the static
 * encodedChars table and transforms it. The handler provider takes the thread as a dependency, so
 * the thread exists before it, and that provider is where the thread is started.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneNumberUtils;
import android.webkit.URLUtil;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class SystemServiceModule {
    /**
     * Shared source table; decode reads params[1] characters from it starting at params[0].
     */
    private static char[] encodedChars;
    private static int branchSeed = 0;
    private static int branchState = 1;

    static {
        encodedChars = new char[]{};
    }

    @Singleton
    @Provides
    public final LocationManager provideLocationManager(Context context) {
        int zero = 2 % 2;
        int step = branchState + 77;
        branchSeed = step % 128;
        if (step % 2 != 0) {}
        // The reverse flag comes from PhoneNumberUtils.isISODigit('0'), which is true for the
        // digit zero.
        LocationManager locationManager = (LocationManager) context.getSystemService(decode("",
                new int[]{}, PhoneNumberUtils.isISODigit('0')).intern());
        int nextStep = branchState + 107;
        branchSeed = nextStep % 128;
        if (nextStep % 2 != 0) {}
        return locationManager;
    }

    @Singleton
    @Provides
    public final SensorManager provideSensorManager(Context context) {
        int zero = 2 % 2;
        int step = branchSeed + 71;
        branchState = step % 128;
        if (step % 2 == 0) {}
        // Here the flag is the negation of isDialable('0'); since zero is dialable, reverse is
        // false.
        SensorManager sensorManager = (SensorManager) context.getSystemService(decode("",
                new int[]{}, !PhoneNumberUtils.isDialable('0')).intern());
        int nextStep = branchSeed + 73;
        branchState = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((SystemServiceModule) null).hashCode();
        }
        return sensorManager;
    }

    @Singleton
    @Provides
    @Named("manager")
    public final HandlerThread provideManagerThread() {
        int zero = 2 % 2;
        // Created but not started; provideManagerHandler starts it, so this thread alone has no
        // Looper yet.
        HandlerThread thread = new HandlerThread(decode("",
                new int[]{}, URLUtil.isContentUrl("content:")).intern());
        int step = branchState + 49;
        branchSeed = step % 128;
        if (step % 2 != 0) {}
        return thread;
    }

    @Singleton
    @Provides
    @Named("manager")
    public final Handler provideManagerHandler(@Named("manager") HandlerThread thread) {
        int zero = 2 % 2;
        // Must precede getLooper, which returns null for a thread that has not started; as a
        // singleton this provider runs once per component, so start is not repeated from here.
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        int step = branchState + 35;
        branchSeed = step % 128;
        if (step % 2 != 0) {}
        return handler;
    }

    @Singleton
    @Provides
    public final LocationProvider provideStatusCode(PlaybackConfig playbackConfig,
                                                    Lazy<LocationClient> locationClient,
                                                    Lazy<FallbackLocationProvider> playbackProvider) {
        int zero = 2 % 2;
        int step = branchState + 111;
        branchSeed = step % 128;
        if (step % 2 != 0) {}
        // Decided once at first request because of @Singleton, so a later change of playback mode
        // does not swap the provider; the Lazy wrappers mean this method constructs only the
        // chosen implementation.
        if (!playbackConfig.isPlaybackMode()) {
            LocationProvider provider = locationClient.get();
            int nextStep = branchState + 103;
            branchSeed = nextStep % 128;
            if (nextStep % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return provider;
        }
        // Playback mode returns the FallbackLocationProvider instead of the live LocationClient.
        return playbackProvider.get();
    }

    @Singleton
    @Provides
    public final ActivityRecognitionManager provideActivityRecognitionManager(Context context) {
        int zero = 2 % 2;
        ActivityRecognitionManager manager = new ActivityRecognitionManager(context);
        int step = branchSeed + 109;
        branchState = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return manager;
    }

    @Singleton
    @Provides
    public final Settings provideSettings(SettingsSource source) {
        int zero = 2 % 2;
        int step = branchSeed + 85;
        branchState = step % 128;
        if (step % 2 == 0) {}
        int nextStep = branchState + 47;
        branchSeed = nextStep % 128;
        if (nextStep % 2 != 0) {}
        // SettingsSource must implement Settings; the same instance is returned, so consumers of
        // either type share it.
        return source;
    }

    // Rebuilds a string from the shared character table using the given offset, length, shift and rotation
    private static String decode(String encoded, int[] params, boolean reverse) {
        try {
            Object data = encoded;
            int zero = 2 % 2;
            if (data != null) {
                // ISO-8859-1 yields one byte per char, used as per-position flags; chars above 255
                // become '?'. flags must be at least length long.
                data = ((String) data).getBytes("ISO-8859-1");
                int step = branchSeed + 109;
                branchState = step % 128;
                if (step % 2 == 0) {
                    int unused = 5 * 5;
                } else {
                    int unused = 2 % 2;
                }
            }
            byte[] flags = (byte[]) data;
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = encodedChars;
            char[] chars = new char[length];
            // Throws if offset plus length exceeds the table; the caller's params decide which
            // slice is used.
            System.arraycopy(table, offset, chars, 0, length);
            if (flags != null) {
                int step = branchState + 13;
                branchSeed = step % 128;
                char[] decoded;
                char previous;
                int index;
                if (step % 2 != 0) {
                    decoded = new char[length];
                    previous = '\0';
                    index = 1;
                } else {
                    decoded = new char[length];
                    previous = '\0';
                    index = 0;
                }
                // Each decoded char depends on the previous decoded one, so the loop must run in
                // order: in the plain branch chars [50, 60] give 100 - 0 = 100, then 120 - 100 =
                // 20; a flag of 1 on the +1 path adds one more.
                while (index < length) {
                    if (flags[index] == 1) {
                        int innerStep = branchState + 25;
                        branchSeed = innerStep % 128;
                        if (innerStep % 2 == 0) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) (chars[index] / 1 % 1 % previous);
                        }
                    } else {
                        decoded[index] = (char) ((chars[index] << 1) - previous);
                    }
                    previous = decoded[index];
                    index++;
                    int unused = 2 % 2;
                }
                chars = decoded;
            }
            // Left rotation by rotation places, applied after the flag step and before reversal.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
                int unused = 2 % 2;
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
                int step = branchState + 65;
                branchSeed = step % 128;
                if (step % 2 != 0) {}
                int unused = 2 % 2;
            }
            // Shift is subtracted last, after rotation and reversal; params[2] is the same value
            // as shift.
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    int step = branchSeed + 3;
                    branchState = step % 128;
                    if (step % 2 == 0) {}
                    chars[i] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            // Rethrows the original Throwable, including the checked UnsupportedEncodingException
            // that getBytes declares, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casting to the inferred type parameter lets a checked exception escape an unchecked
     * signature; the method always throws, and its RuntimeException return type only lets callers
     * write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
