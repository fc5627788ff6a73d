/*
 * Builds the ScriptEngine for Dagger: get pulls the API, listener helper, shared preferences
 * factory, system time and context from their providers and passes them to the ScriptEngine
 * constructor in that order.
 */
package com.fenronor.jedai.lambda.internal

import android.content.Context
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class LambdaApiFactory constructor(private val module: LambdaModule,
                                   private val jedAIApiProvider : Provider<JedAIApiInternal>,
                                   private val lambdaListenerHelperProvider : Provider<LambdaListenerHelper>,
                                   private val sharedPreferencesFactoryProvider : Provider<ISharedPreferencesFactory>,
                                   private val systemTimeProvider : Provider<SystemTime>,
                                   private val contextProvider : Provider<Context>) : Factory<ScriptEngine> {

    /**
     * Every call asks each provider again and constructs a new ScriptEngine; this factory keeps no
     * instance between calls.
     */
    override fun get(): ScriptEngine {
        val jedAIApi = jedAIApiProvider.get()
        val lambdaListenerHelper = lambdaListenerHelperProvider.get()
        val sharedPreferencesFactory = sharedPreferencesFactoryProvider.get()
        val systemTime = systemTimeProvider.get()
        val context = contextProvider.get()

        val script = ScriptEngine(jedAIApi,
            lambdaListenerHelper,
            sharedPreferencesFactory,
            systemTime,
            context)

        // Throws with the given message if the value is null, keeping the contract of a
        // non-nullable provider.
        return Preconditions.checkNotNull(script, "Cannot return null from a non-@Nullable @Provides method")
    }
}
