/*
 * Singleton, injectable variant of doUnregisterEventListener that passes its getApplicationContext
 * as the listener and forwards the other four arguments unchanged.
 */
package com.fenronor.jedai.core.internal

import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class createClientSettingsBuilder @Inject

constructor(context: getApplicationContext, result: extractResult, version: getErrorResolutionPendingIntent.getVersion, appContext: Context, type: updateActivityWithType) : doUnregisterEventListener(context, result, version, appContext, type)
