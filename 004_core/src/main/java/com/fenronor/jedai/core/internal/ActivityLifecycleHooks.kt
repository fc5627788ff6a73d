/*
 * Turns activity start and stop callbacks into calls to onStarted and onStopped, passing each
 * activity's hashCode as its key; every other lifecycle callback does nothing.
 */
package com.fenronor.jedai.core.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityLifecycleHooks(
    private val onStarted: (Int) -> Unit,
    private val onStopped: (Int) -> Unit
) : Application.ActivityLifecycleCallbacks {

    /**
     * Empty bodies satisfy the interface, so creation, resume, pause, state saving and destruction
     * go unreported.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        onStarted(activity.hashCode())
    }

    override fun onActivityStopped(activity: Activity) {
        onStopped(activity.hashCode())
    }
}
