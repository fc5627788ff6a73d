/*
 * Requests location updates from the fused location client. start() runs the base checks, creates
 * one FusedLocationCallback bound to this object if none exists, and copies the config's minimum
 * time and distance into the inherited locationRequest. It then registers for updates on the
 * looper of the injected "manager" handler. stop() removes that same callback, and updates flow
 * from the callback into listenerProvider's listener. As a singleton, one instance and one
 * callback serve every start and stop.
 */
package com.fenronor.jedai.core.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Process;
import android.telephony.PhoneNumberUtils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.google.android.gms.location.LocationCallback;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class FusedLocationRequest extends BaseFusedLocationRequest {

    /**
     * Package-visible so that FusedLocationCallback can fetch the listener through it.
     */
    ClientSettings.Builder listenerProvider;

    private final Handler handler;

    /**
     * Created on the first start and reused afterwards, so stop removes exactly the callback that
     * was registered.
     */
    private LocationCallback locationCallback;

    private final static JedAILogger LOG = JedAILogger.getLogger(FusedLocationRequest.class.getName());

    @Inject
    public FusedLocationRequest(Context context, PermissionValidator activeTransitionsReporter, ClientSettings.Builder listenerProvider, @Named("manager") Handler handler) {
        super(context, activeTransitionsReporter);
        this.listenerProvider = listenerProvider;
        this.handler = handler;
    }

    @SuppressLint("MissingPermission")
    @Override
    public final boolean start(@NonNull final SourceConfig request) {
        if (!super.start(request))
            return false;
        if (locationCallback == null) {
            locationCallback = new FusedLocationCallback(this);
        }
        // The cast assumes callers pass a LocationRequestConfig, and any other SourceConfig throws
        // ClassCastException.
        LocationRequestConfig changeActivityRequest = (LocationRequestConfig) request;
        locationRequest.setInterval(changeActivityRequest.minTimeMs);
        // Interval and fastest interval get the same value, so updates are requested at minTimeMs
        // and are not delivered faster than that.
        locationRequest.setFastestInterval(changeActivityRequest.minTimeMs);
        locationRequest.setSmallestDisplacement(changeActivityRequest.minDistanceM);
        // Callbacks run on the handler's looper thread, not on the thread that called start.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, handler.getLooper());
        LOG.fine(decode(new int[]{}, 16 + ((Process.getThreadPriority(0) + 20) >> 6)).intern(), decode(new int[]{}, 16777229 + Color.rgb(0, 0, 0)).intern());
        return true;
    }


    @Override
    public final boolean stop() {
        // removeLocationUpdates is skipped when the base stop fails.
        if (!super.stop())
            return false;
        fusedLocationClient.removeLocationUpdates(locationCallback);
        LOG.fine(decode(new int[]{}, -111 + PhoneNumberUtils.toaFromString("")).intern(), decode(new int[]{}, 16777229 + Color.rgb(0, 0, 0)).intern());
        return true;
    }

    @Override
    public final String getName() {
        return decode(new int[]{}, 16777229 + Color.rgb(0, 0, 0)).intern();
    }

    private static int[] table;

    // Decodes an obfuscated string packed as pairs of ints
    private static String decode(int[] input, int inputLen) {
        char[] inCharArray = new char[4];
        // Each pair of ints yields four chars, so the buffer holds twice input.length chars, and
        // inputLen then cuts the result to its real length.
        char[] outCharArray = new char[input.length << 1];
        // The cipher works on a copy, so the static table is unchanged from one call to the next.
        int[] table = FusedLocationRequest.table.clone();
        for (int i = 0; i < input.length; i += 2) {
            inCharArray[0] = (char) (input[i] >> 16);
            inCharArray[1] = (char) (input[i]);
            inCharArray[2] = (char) (input[i + 1] >> 16);
            inCharArray[3] = (char) (input[i + 1]);
            BlockCipher.process(inCharArray, table, false);
            outCharArray[i << 1] = inCharArray[0];
            outCharArray[(i << 1) + 1] = inCharArray[1];
            outCharArray[(i << 1) + 2] = inCharArray[2];
            outCharArray[(i << 1) + 3] = inCharArray[3];
        }
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (input.length == 0) return "";
        String message = new String(outCharArray, 0, inputLen);
        return message;
    }

    /**
     * Called once from the static initializer below.
     */
    static void initTable() {
        table = new int[]{
        };
    }

    static {
        initTable();
    }

}
