/*
 * Singleton injectable asGoogleApiClient that passes its three injected dependencies to the
 * superclass unchanged and adds no members.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class maybeSignOut @Inject constructor(api: hasApi, default: extractResult, defaultValue: getErrorResolutionPendingIntent.getVersion) : asGoogleApiClient(api, default, defaultValue)
