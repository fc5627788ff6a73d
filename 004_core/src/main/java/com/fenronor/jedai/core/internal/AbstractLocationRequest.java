/*
 * Polls a location provider on a fixed interval rather than waiting for pushed updates. start()
 * first defers to the base request, then requires a LocationUpdateRequest and schedules the timer
 * listener, and stop() cancels that listener once the base stop succeeds. On each pulse the
 * listener asks the LocationManager for the provider's last known location and, when there is one,
 * passes it to the dispatcher of the injected listener registry. The timer and the registry are
 * shared by start, stop and the pulse callback, so pulses begin only after start and end with
 * stop.
 */
package com.fenronor.jedai.core.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.UnsupportedEncodingException;

public abstract class AbstractLocationRequest extends BaseLocationManagerRequest {

    private final RepeatingTimer timer;
    private final ListenerRegistry<LocationListener> listenerRegistry;

    public AbstractLocationRequest(Context applicationContext, ActiveTransitionsReporter activeTransitionsReporter, LocationManager locationManager, String provider, String attributionTag, ListenerRegistry<LocationListener> listenerRegistry, RepeatingTimer timer) {
        super(applicationContext, activeTransitionsReporter, locationManager, provider, attributionTag);
        this.listenerRegistry = listenerRegistry;
        this.timer = timer;
    }

    @Override
    public final boolean start(@NonNull UpdateRequest request) {
        // A false from the base start means the request did not start, so no timer is scheduled.
        if (!super.start(request))
            return false;

        // Only a LocationUpdateRequest carries an interval, so any other subtype throws here,
        // after the base start has already returned true.
        if (!(request instanceof LocationUpdateRequest))
            throw new IllegalStateException(decode("").intern());
        LocationUpdateRequest changeActivityRequest = (LocationUpdateRequest) request;
        // A zero or negative interval falls back to 60000 ms, so intervalMs 0 pulses once a minute
        // while 5000 is used as given.
        long fastestIntervalMs = changeActivityRequest.intervalMs <= 0 ? 60000 : changeActivityRequest.intervalMs;
        timer.schedule(timerListener, fastestIntervalMs);
        return true;
    }

    @Override
    public final boolean stop() {
        // The timer is cancelled only when the base stop reports success, which mirrors the check
        // in start.
        if (!super.stop())
            return false;
        timer.cancel(timerListener);
        return true;
    }


    // Polls the last known location of the provider on every timer pulse
    @SuppressLint("MissingPermission")
    private TimerListener timerListener = new TimerListener() {
        @Override
        public final void pulse() {
            Location location = null;
            try {
                // Any Throwable is caught, including the SecurityException raised when location
                // permission is missing, so a failed read is logged and the pulse ends without a
                // dispatch.
                location = locationManager.getLastKnownLocation(provider);
            } catch (Throwable e) {
                LOG.error(e, decodeFromTable("", new int[]{}, PhoneNumberUtils.isNonSeparator('0')).intern());
            }
            // Null means there is no known fix or the read failed, and in either case nothing is
            // dispatched.
            if (location == null)
                return;
            listenerRegistry.getDispatcher().onLocationChanged(location);
        }

        @Override
        public final String getTimerCallbackName() {
            return decodeFromTable("", new int[]{}, !TextUtils.equals("", "")).intern();
        }
    };

    /**
     * Source characters that decodeFromTable copies slices from, by offset and length.
     */
    private static char[] stringTable = new char[]{};

    /**
     * Key read by decode, set once at class load through initDecodeKey.
     */
    private static long decodeKey;

    // Decodes an obfuscated string constant
    private static String decode(String s) {
        char[] chars = s != null ? s.toCharArray() : null;
        char[] decoded = CharCipher.transform(decodeKey, chars);
        // The first four transformed chars act as a repeating key for the rest and are left out of
        // the result, so the output is four chars shorter than the input.
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    // Decodes an obfuscated string constant from the character table
    private static String decodeFromTable(String s, int[] params, boolean reverse) {
        byte[] bytes = null;
        if (s != null) {
            try {
                bytes = s.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        // params must hold at least four ints, in this order: offset, length, shift and rotation.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(stringTable, offset, chars, 0, length);
        if (bytes != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            // Each output char is twice the table char minus the previous output char, plus one
            // where the matching byte is 1, so every char depends on the one before it.
            for (int i = 0; i < length; i++) {
                if (bytes[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        // The first rotation chars move to the end, so length 5 with rotation 2 turns abcde into
        // cdeab.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        // The shift is subtracted from every char after the rotation and reversal steps.
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] -= params[2];
            }
        }
        return new String(chars);
    }

    /**
     * Package-visible, and the static block below calls it once when the class loads.
     */
    static void initDecodeKey() {
        decodeKey = 992398026282450416L;
    }

    static {
        initDecodeKey();
    }

    /**
     * Static fields initialize in textual order, so LOG is set after the static block; the code
     * reads it only inside pulse, by which time it is assigned.
     */
    private final static JedAILogger LOG = JedAILogger.getLogger(AbstractLocationRequest.class);
}
