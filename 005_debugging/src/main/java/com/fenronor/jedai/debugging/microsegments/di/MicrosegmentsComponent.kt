/*
 * A Dagger component that builds the microsegments object graph from MicrosegmentsModule under
 * MicrosegmentsScope. Its only outside input is a Context. Each fragment calls the inject overload
 * for its own type to receive its injected fields.
 */
package com.fenronor.jedai.debugging.microsegments.di

import android.content.Context
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment
import com.fenronor.jedai.debugging.microsegments.view.MoreFragment
import com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment
import com.fenronor.jedai.debugging.microsegments.view.TimerangesFragment
import dagger.BindsInstance
import dagger.Component

@MicrosegmentsScope
@Component(
    modules = [
        (MicrosegmentsModule::class)
    ]
)

interface MicrosegmentsComponent {
    fun inject(microsegmentsFragment: MicrosegmentsFragment)
    fun inject(timerangesFragment: TimerangesFragment)
    fun inject(moreFragment: MoreFragment)
    fun inject(poiTypesFiltersFragment: PoiTypesFiltersFragment)

    @Component.Builder
    interface Builder {
        // Binds the given Context into the graph. Dagger's generated build throws if this was not
        // called first.
        @BindsInstance
        fun context(applicationContext: Context): Builder

        fun build(): MicrosegmentsComponent
    }
}
