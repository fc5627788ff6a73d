/*
 * Tells Dagger to supply the view-model factory and the repo interface with their concrete
 * classes. Under MicrosegmentsScope, one instance of each serves every injection from the same
 * component.
 */
package com.fenronor.jedai.debugging.microsegments.di

import androidx.lifecycle.ViewModelProvider
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepoImpl
import dagger.Module
import dagger.Provides

@Module
class MicrosegmentsModule {

    @MicrosegmentsScope
    @Provides
    fun provideViewModelsFactory(modelFactory: MicrosegmentsViewModelFactory): ViewModelProvider.Factory {
        return modelFactory
    }

    @MicrosegmentsScope
    @Provides
    fun provideMicrosegmentsRepo(microsegmentsRepoImpl: MicrosegmentsRepoImpl): MicrosegmentsRepo {
        return microsegmentsRepoImpl
    }
}
