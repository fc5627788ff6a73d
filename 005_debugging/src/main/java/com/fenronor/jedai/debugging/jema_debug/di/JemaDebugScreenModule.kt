/*
 * Declares how JemaComponent builds the debug screen's repository, mappers, simulation helpers and
 * ViewModel factory. Providers chain through their parameters: the repository takes the JedAIJema
 * object plus a SourceMapper, and the event provider takes the options creator and event creator
 * supplied below. Context-dependent pieces get the application Context bound in the component
 * builder.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepoImpl
import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator
import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreatorImpl
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreatorImpl
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProviderImpl
import com.fenronor.jedai.debugging.jema_debug.model.SourceMapper
import com.fenronor.jedai.jema.JedAIJema
import dagger.Module
import dagger.Provides

/**
 * Every provider here carries JemaDebugScope, so each component returns one shared instance per
 * binding; with JemaDebugInjector holding a single component, these instances are shared by both
 * fragments.
 */
@Module
class JemaDebugScreenModule{

    /* ViewModelProvider */
    @JemaDebugScope
    @Provides
    fun provideViewModel(modelFactory: JemaViewModelFactory): ViewModelProvider.Factory = modelFactory

    /* JemaRepo */
    @JemaDebugScope
    @Provides
    fun provideJemaRepo(jemaApi: JedAIJema, sourceMapper: SourceMapper): JemaRepo = JemaRepoImpl(jemaApi,sourceMapper)

    /**
     * JedAIJema is a Kotlin object, so this hands out its single instance instead of constructing
     * anything.
     */
    @JemaDebugScope
    @Provides
    fun provideJemaApi(): JedAIJema = JedAIJema

    /**
     * The mapper takes no dependencies, so it is built directly.
     */
    @JemaDebugScope
    @Provides
    fun provideCampaignsMapper(): CampaignsUiModelMapper = CampaignsUiModelMapper()

    /**
     * Receives the application Context, not an Activity, because the component is built with
     * context.applicationContext.
     */
    @JemaDebugScope
    @Provides
    fun provideCampaignDetailsMapper(context: Context): CampaignDetailsUiMapper = CampaignDetailsUiMapper(context)

    /**
     * Both arguments come from provideSimulateOptCreator and provideSimulateEventCreator in this
     * module.
     */
    @JemaDebugScope
    @Provides
    fun provideSimulateEventProvider(simulateOptionsCreator: SimulateOptionsCreator, simulateEventCreator: SimulateEventCreator): SimulateOptionsEventProvider = SimulateOptionsEventProviderImpl(simulateOptionsCreator,simulateEventCreator)

    /**
     * Uses the same bound application Context as the details mapper.
     */
    @JemaDebugScope
    @Provides
    fun provideSimulateOptCreator(context: Context): SimulateOptionsCreator = SimulateOptionsCreatorImpl(context)

    /**
     * Has no dependencies and is created once per component like the others.
     */
    @JemaDebugScope
    @Provides
    fun provideSimulateEventCreator(): SimulateEventCreator = SimulateEventCreatorImpl()
}
