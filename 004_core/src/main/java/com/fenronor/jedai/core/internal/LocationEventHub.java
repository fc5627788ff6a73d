package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

import androidx.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing SDK-wide sink of device events (bound as LocationEventListener by
 * ThreadModule). The location relays tell it of every raw update before they hand the update to
 * the listeners registered with them; the parts of the SDK that followed these events are not in
 * this build, so it keeps nothing.
 */
@Singleton
public class LocationEventHub implements LocationEventListener {

    @Inject
    public LocationEventHub() {
    }

    @Override
    public void onLocationChanged(@Nullable Location location) {
    }

    @Override
    public void onLocationUpdate(@Nullable Location location) {
    }

    @Override
    public void onLastLocationChanged(@Nullable Location location) {
    }

    @Override
    public void onStateChanged(int state, boolean gpsOn, long modifier) {
    }

    @Override
    public void onSpeedChanged(float speed, float heading) {
    }

    @Override
    public void onEntryChanged(Entries.Entry entry) {
    }

    @Override
    public void onBluetoothDeviceChanged(@Nullable BluetoothDevice bluetoothDevice, int connectionState, int connectedDevicesCount) {
    }

    @Override
    public void onActivityChanged(int activityType) {
    }

    @Override
    public void onAccelerationChanged(float x, float y, float z, long time) {
    }

    @Override
    public void onPressureChanged(float pressure, float altitude) {
    }
}
