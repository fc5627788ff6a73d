/*
 * Dagger component that creates the objects from JemaDebugScreenModule under JemaDebugScope and
 * injects them into the two campaign fragments; the builder must be given a Context before build.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import android.content.Context
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignDetailsFragment
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignsFragment
import dagger.BindsInstance
import dagger.Component

@JemaDebugScope
@Component(modules = [JemaDebugScreenModule::class])
interface JemaComponent {

    fun inject(fragment: CampaignsFragment)
    fun inject(fragment: CampaignDetailsFragment)

    @Component.Builder
    interface Builder {

        // This Context is what the module's Context-taking providers receive.
        @BindsInstance
        fun context(applicationContext: Context): Builder

        fun build(): JemaComponent
    }
}
