/*
 * Dagger scope annotation that ties provided instances to one component's lifetime.
 */
package com.fenronor.jedai.debugging.microsegments.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class MicrosegmentsScope
