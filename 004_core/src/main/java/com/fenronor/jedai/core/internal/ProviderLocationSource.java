/*
 * Decides whether a named location provider can be used. isAvailable requires three things: the
 * provider is listed by LocationManager and resolves to an object of the same name, the permission
 * validator grants access for the package, and the provider is enabled. BaseLocationSource's start
 * and stop rely on this check.
 */
package com.fenronor.jedai.core.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.location.LocationProvider;

import java.util.List;

@SuppressLint("MissingPermission")
public abstract class ProviderLocationSource extends BaseLocationSource {
    protected final LocationManager locationManager;
    private final Context context;
    protected final String providerName;
    private final String packageName;
    private final PermissionValidator activityType;

    public ProviderLocationSource(final Context context,
                                  final PermissionValidator activityType,
                                  final LocationManager locationManager,
                                  final String providerName,
                                  final String packageName) {
        this.context = context;
        this.locationManager = locationManager;
        this.providerName = providerName;
        this.packageName = packageName;
        this.activityType = activityType;
    }

    /**
     * Returns at the first listed name that matches and resolves to a provider with that same
     * name. It returns false if the list has no match.
     */
    final boolean hasProvider() {
        List<String> providers = locationManager.getAllProviders();
        for (String str : providers) {
            if (str.equals(providerName)) {
                LocationProvider provider = locationManager.getProvider(str);
                if (provider != null && provider.getName().equals(providerName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean isAvailable() {
        // Short-circuiting keeps the order: the permission check and isProviderEnabled run only
        // once hasProvider has succeeded.
        return hasProvider() && (activityType.isGranted(context, packageName)) && locationManager.isProviderEnabled(providerName);
    }
}
