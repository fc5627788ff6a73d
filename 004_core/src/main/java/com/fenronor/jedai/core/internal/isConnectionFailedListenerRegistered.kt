/*
 * Declares an injectable singleton that passes its three constructor dependencies to
 * asGoogleApiClient, casting jobScheduler to doRead, which throws ClassCastException if that cast
 * does not hold.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class isConnectionFailedListenerRegistered @Inject constructor(
    jobScheduler: registerConnectionCallbacks,
    result: extractResult,
    setResultCallback: getErrorResolutionPendingIntent.getVersion
) : asGoogleApiClient(jobScheduler as doRead, result, setResultCallback)
