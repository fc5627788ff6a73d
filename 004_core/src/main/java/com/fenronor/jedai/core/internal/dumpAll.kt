/*
 * Singleton, injectable variant of doUnregisterEventListener that passes a GoogleApiClient as the
 * listener and forwards the other four arguments unchanged.
 */
package com.fenronor.jedai.core.internal

import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class dumpAll @Inject

constructor(client: GoogleApiClient, result: extractResult, version: getErrorResolutionPendingIntent.getVersion, context: Context, type: updateActivityWithType) : doUnregisterEventListener(client, result, version, context, type)
