/*
 * Callbacks for location, movement, Bluetooth, activity and sensor changes. GmsClient receives an
 * implementation by injection. Every Location argument is marked nullable, so implementations must
 * handle null.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

import androidx.annotation.Nullable;

public interface LocationEventListener
{
    void onLocationChanged(@Nullable Location location);

    void onLocationUpdate(@Nullable Location location);
    
    void onLastLocationChanged(@Nullable Location location);
    
    void onStateChanged(int state, boolean gpsOn, long modifier);
    
    void onSpeedChanged(float speed, float heading);
    
    void onEntryChanged(Entries.Entry entry);
    
    /**
     * The device may be null; the connection state and the connected-devices count are passed
     * alongside it.
     */
    void onBluetoothDeviceChanged(@Nullable BluetoothDevice bluetoothDevice, int connectionState, int connectedDevicesCount);
    
    void onActivityChanged(int activityType);
    
    void onAccelerationChanged(float x, float y, float z, long time);

    void onPressureChanged(float pressure, float altitude);
}
