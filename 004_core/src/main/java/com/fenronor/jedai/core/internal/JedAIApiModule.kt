/*
 * Dagger module with three bindings. It exposes ReportFactoryProvider as
 * IScheduledReportsInventory, re-offers the background-named HandlerDispatcher without its
 * qualifier, and takes JedAIApiInternal from JedAIApiWrapperThreadSafe.getInstance().
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.android.HandlerDispatcher

@Module
class JedAIApiModule {

    /**
     * This exposes ReportFactoryProvider as the inventory, so it must implement
     * IScheduledReportsInventory.
     */
    @Provides
    fun provideScheduledReportsInventory(builder: ReportFactoryProvider): IScheduledReportsInventory = builder

    /**
     * An injection point that asks this module for a plain HandlerDispatcher receives the instance
     * bound under the name background.
     */
    @Provides
    fun provideBackgroundDispatcher(@Named(value = "background") dispatcher: HandlerDispatcher): HandlerDispatcher = dispatcher

    @Provides
    fun provideJedAiApiInternal(): JedAIApiInternal {
        return JedAIApiWrapperThreadSafe.getInstance()
    }

}
