/*
 * Bindings marked with this scope are created once per JemaComponent instance.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class JemaDebugScope
