/*
 * Declares a singleton, injectable subclass of asGoogleApiClient that only forwards its three
 * injected dependencies.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class getConnectionResult @Inject
constructor(context: getContext, result: extractResult, version: getErrorResolutionPendingIntent.getVersion) : asGoogleApiClient(context, result, version)
