package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

/**
 * Stand-in for the missing base of the requests the SDK makes to Google Play services
 * (ActivityTransitionRegistrar): a request is started or stopped only while its prerequisites
 * (permissions, the service being enabled) hold; the subclass then makes or removes the request.
 */
public abstract class AbstractTaskRequest {

    public boolean start(@NonNull ConnectionSuspendedEvent suspended) {
        return checkPrerequisites();
    }

    public boolean stop() {
        return checkPrerequisites();
    }

    public abstract boolean checkPrerequisites();

    public abstract String getTag();
}
