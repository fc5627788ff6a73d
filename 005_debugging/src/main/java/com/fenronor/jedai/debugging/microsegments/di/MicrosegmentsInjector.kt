/*
 * Keeps one process-wide component. build must run before buildComponent is read, and it uses the
 * application context so the component does not hold the activity.
 */
package com.fenronor.jedai.debugging.microsegments.di

import android.app.Activity

// Dependency Injection
object MicrosegmentsInjector {
    lateinit var buildComponent: MicrosegmentsComponent

    fun build(context: Activity) {
        // Only the first call creates the component; later calls keep it, even from another
        // activity.
        if (!::buildComponent.isInitialized) {
            buildComponent = DaggerMicrosegmentsComponent.builder().context(context.applicationContext).build()
        }
    }

}
