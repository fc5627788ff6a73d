package com.fenronor.jedai.core.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import javax.inject.Inject;

/**
 * Stand-in for the missing permission check of the location sources (ProviderLocationSource):
 * whether the app holds the permission the source names.
 */
public class PermissionValidator {

    @Inject
    public PermissionValidator() {
    }

    public boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may ask for locations at all (PermissionChecker.isReady). */
    public boolean isAvailable(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Whether the app may use activity recognition, a permission of its own from Android Q on (PermissionChecker.isQReady). */
    public boolean isQAvailable(Context context) {
        return isGranted(context, Manifest.permission.ACTIVITY_RECOGNITION);
    }
}
