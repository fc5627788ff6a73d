/*
 * Singleton listener for location and device events that keeps one handler object per GoogleApi
 * event type. The constructor fills the handler map once, and each listener method then looks up
 * the handler registered for its own event type. onLocationSample also reads the current time from
 * the injected SystemTime. The map is written only in the constructor and is only read afterwards.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

import androidx.annotation.Nullable;

import com.fenronor.jedai.core.common.SystemTime;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationEventDispatcher implements LocationEventListener, DeviceEventListener {
    
    // Handler registered for each event type
    private final HashMap<GoogleApi, BasePendingResult> callbacks = new HashMap<>();
    
    
    /**
     * Injected time source that onLocationSample queries.
     */
    public final SystemTime systemTime;
    
    
    @Inject
    public LocationEventDispatcher(SystemTime systemTime) {
        this.systemTime = systemTime;
        {
            callbacks.put(GoogleApi.LOCATION_SAMPLE, new LocationSampleHandler());
            callbacks.put(GoogleApi.LOCATION_UPDATE, new LocationHandler());
            callbacks.put(GoogleApi.LOCATION_RESULT, new LocationHandler());
            callbacks.put(GoogleApi.POSITION, new ApiPendingResult());
            callbacks.put(GoogleApi.ACTIVITY, new ActivityHandler());
            callbacks.put(GoogleApi.MOTION, new MotionHandler());
            callbacks.put(GoogleApi.CONNECTION, new ConnectionCallbacks());
            callbacks.put(GoogleApi.GEOFENCE, new GeofenceHandler());
            callbacks.put(GoogleApi.BLUETOOTH, new BluetoothHandler());
            callbacks.put(GoogleApi.WIFI, new WifiHandler());
            callbacks.put(GoogleApi.POWER, new PowerHandler());
            callbacks.put(GoogleApi.SCREEN, new ScreenHandler());
            callbacks.put(GoogleApi.APP_STATE, new AppStateHandler());
            callbacks.put(GoogleApi.DISPATCH, new DispatchHandler());
            callbacks.put(GoogleApi.JOB, new JobHandler());
            callbacks.put(GoogleApi.NETWORK_SELECTION, new NetworkSelectionHandler());
        }
    }
    
    @Override
    public void onPosition(float latitude, float longitude) {
        // A lookup for a type missing from the map would return null, but POSITION is registered
        // in the constructor, so this finds the ApiPendingResult.
        callbacks.get(GoogleApi.POSITION);
    }
    
    @Override
    public void onBluetoothEvent(@Nullable BluetoothDevice device, int sessionID, int errorCode) {
        callbacks.get(GoogleApi.BLUETOOTH);
    }
    
    @Override
    public void onLocationSample(float latitude, float longitude, float speed, long timeMillis) {
        callbacks.get(GoogleApi.LOCATION_SAMPLE);
        systemTime.currentTimeMillis();
    }
    
    
    @Override
    public void onLocationUpdate(@Nullable Location location) {
        // This resolves to a different LocationHandler instance than onLocationResult does, so any
        // state held by one handler is not seen by the other.
        callbacks.get(GoogleApi.LOCATION_UPDATE);
    }
    
    @Override
    public void onLocationResult(@Nullable Location location) {
        callbacks.get(GoogleApi.LOCATION_RESULT);
    }
    
    @Override
    public void onDispatch(int eventType, boolean isFromKillSwitch, long dispatchTime) {
        callbacks.get(GoogleApi.DISPATCH);
    }
    
    @Override
    public void onJob(int jobId) {
        callbacks.get(GoogleApi.JOB);
    }
    
    @Override
    public void onNetworkSelection(final NetworkSelector.Selection networkSelection) {
        callbacks.get(GoogleApi.NETWORK_SELECTION);
    }
}
