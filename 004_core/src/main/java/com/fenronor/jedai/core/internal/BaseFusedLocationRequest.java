package com.fenronor.jedai.core.internal;

import android.Manifest;
import android.content.Context;

import com.fenronor.jedai.stubs.gms.FusedLocationStandIn;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;

/**
 * Stand-in for the missing base of the Google Play services location source (FusedLocationRequest):
 * it holds the fused-location client and the request the source asks for updates with, and the
 * source is available while the app holds the fine location permission. The client comes from the
 * stand-in for Google Play services (stubs/), which is absent here.
 */
public abstract class BaseFusedLocationRequest extends BaseLocationSource {
    private final Context context;
    private final PermissionValidator permissionValidator;
    protected final FusedLocationProviderClient fusedLocationClient;
    protected final LocationRequest locationRequest = LocationRequest.create();

    public BaseFusedLocationRequest(Context context, PermissionValidator permissionValidator) {
        this.context = context;
        this.permissionValidator = permissionValidator;
        this.fusedLocationClient = FusedLocationStandIn.getFusedLocationProviderClient(context);
    }

    public abstract String getName();

    @Override
    public final String getProviderName() {
        return getName();
    }

    @Override
    public final boolean isAvailable() {
        return permissionValidator.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
