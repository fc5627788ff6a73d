/*
 * Location source that delivers fixes through a LocationListener. start first runs the inherited
 * availability check and logging, and only then registers the registry's listener with
 * LocationManager. Callbacks run on the looper of the injected "manager" handler. stop mirrors
 * this: it removes the listener only after the inherited check passes. Log texts come from a local
 * string decoder.
 */
package com.fenronor.jedai.core.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.charset.StandardCharsets;

import javax.inject.Named;

@SuppressLint("MissingPermission")
public abstract class ListenerLocationSource extends ProviderLocationSource {
    private static final JedAILogger logger = JedAILogger.getLogger(ListenerLocationSource.class.getName());

    // Character table for the encoded string constants.
    private static char[] charTable;

    static {
        initCharTable();
    }

    /**
     * stop removes whatever getListener returns at that moment. That listener must be the one
     * registered in start, or updates keep arriving.
     */
    private ClientSettings.Builder listenerRegistry;
    /**
     * Only its looper is used, as the thread on which listener callbacks are delivered.
     */
    private final Handler handler;

    public ListenerLocationSource(final Context context,
                                  final PermissionValidator permissionValidator,
                                  final LocationManager locationManager,
                                  final String mockProvider,
                                  final String packageName,
                                  final ClientSettings.Builder listenerRegistry,
                                  @Named("manager") final Handler handler) {
        super(context, permissionValidator, locationManager, mockProvider, packageName);
        this.listenerRegistry = listenerRegistry;
        this.handler = handler;
    }

    @Override
    public final boolean start(@NonNull final SourceConfig applicationConfiguration) {
        // The base start returns false when isAvailable fails, that is when the provider is
        // missing, permission is not granted, or the provider is disabled. Nothing is registered
        // in that case.
        if (!super.start(applicationConfiguration)) {
            return false;
        }
        // The cast requires callers to pass a LocationRequestConfig. Any other SourceConfig throws
        // ClassCastException here, after the availability check has already logged.
        LocationRequestConfig requestConfig = (LocationRequestConfig) applicationConfiguration;
        // Updates are throttled by both thresholds, minimum milliseconds and minimum metres
        // between fixes.
        locationManager.requestLocationUpdates(
                providerName,
                requestConfig.minTimeMs,
                requestConfig.minDistanceM,
                listenerRegistry.getListener(),
                handler.getLooper());
        logger.fine(decryptString("", new int[]{}, !URLUtil.isNetworkUrl("http://")).intern(), providerName);
        return true;
    }

    @Override
    public final boolean stop() {
        // If the provider became unavailable after start, this returns false before removeUpdates
        // runs.
        if (!super.stop()) {
            return false;
        }
        locationManager.removeUpdates(listenerRegistry.getListener());
        logger.fine(decryptString("", new int[]{}, !URLUtil.isValidUrl(null)).intern(), providerName);
        return true;
    }

    // Decodes an encoded string constant: params hold table offset, length, shift and rotation.
    private static String decryptString(String mask, int[] params, boolean reverse) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (params.length == 0) return "";
        byte[] maskBytes = mask != null ? mask.getBytes(StandardCharsets.ISO_8859_1) : null;
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(charTable, offset, chars, 0, length);
        if (maskBytes != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (maskBytes[i] == 1) {
                    // Each output char is twice the table char, plus one when the mask byte is 1,
                    // minus the previously decoded char. Order matters, so chars decode strictly
                    // left to right.
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // This is a left rotation. For example, length 5 and rotation 2 turn "abcde" into
            // "cdeab": the first two chars move to the end.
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
        // The shift is subtracted last, after rotation and reversal, from every char.
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] -= shift;
            }
        }
        return new String(chars);
    }

    static void initCharTable() {
        charTable = new char[]{};
    }
}
