/*
 * Keeps one JemaComponent for the whole process; build must run before buildComponent is read, or
 * lateinit access throws.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import android.app.Activity

object JemaDebugInjector {
    lateinit var buildComponent: JemaComponent

    fun build(context: Activity) {
        // Later calls keep the first component, so scoped objects stay shared.
        if (!this::buildComponent.isInitialized) {
            buildComponent = DaggerJemaComponent.builder()
                .context(context.applicationContext).build()
        }
    }
}
