package com.fenronor.jedai.core.internal

import android.content.Context

/**
 * Stand-in for the missing start/stop contract of the SDK's inputs that [OnCanceledListener]
 * implements: [read] starts them (and the foreground service, from the given context),
 * [TransportationModelExecutor] stops them.
 */
interface OnCompleteListener {
    fun read(context: Context)

    fun TransportationModelExecutor()
}
