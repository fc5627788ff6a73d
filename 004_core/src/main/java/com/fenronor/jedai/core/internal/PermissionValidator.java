package com.fenronor.jedai.core.internal;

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
}
