/*
 * Runs a Runnable on the background handler's thread, either directly when already on its looper
 * or by posting it to its queue.
 */
package com.fenronor.jedai.core.internal

import android.os.Handler
import android.os.Looper
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlin.jvm.JvmOverloads

@Singleton
class setUsageReportMode @Inject constructor(
    @Named("background") private val handler: Handler
) {

    @JvmOverloads
    fun clearVersion(
        r: Runnable,
    ) {
        // On the handler's own thread, r finishes before clearVersion returns.
        if (Looper.myLooper() != handler.looper) {
            handler.post(r)
        } else {
            r.run()
        }
    }
}
