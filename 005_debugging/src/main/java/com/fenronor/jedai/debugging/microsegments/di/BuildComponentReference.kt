/*
 * A mutable property reference to MicrosegmentsInjector.buildComponent, bound to the given
 * injector, so get and set read and write that field through Kotlin reflection. set casts its
 * value, so a non-component value throws.
 */
package com.fenronor.jedai.debugging.microsegments.di

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class BuildComponentReference(injector: MicrosegmentsInjector) : MutablePropertyReference0Impl(
        injector,
        MicrosegmentsInjector::class.java,
        "buildComponent",
        "getBuildComponent()Lcom/fenronor/jedai/debugging/microsegments/di/MicrosegmentsComponent;",
        0
) {
    public override fun get(): Any? {
        return (this.receiver as MicrosegmentsInjector).buildComponent
    }

    public override fun set(value: Any?) {
        (this.receiver as MicrosegmentsInjector).buildComponent = value as MicrosegmentsComponent
    }
}
