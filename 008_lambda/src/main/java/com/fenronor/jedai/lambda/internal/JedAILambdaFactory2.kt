/*
 * Dagger factory that takes a JedAILambda from its provider, fails through
 * Preconditions.checkNotNull if it is null, and returns it as IJedAILambda.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.IJedAILambda
import com.fenronor.jedai.lambda.JedAILambda
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class JedAILambdaFactory2 constructor(private val module: LambdaModule,
                                      private val jedAILambdaProvider : Provider<JedAILambda>) : Factory<IJedAILambda> {

    override fun get(): IJedAILambda {
        val jedAILambda = jedAILambdaProvider.get()
        val target = Preconditions.checkNotNull(jedAILambda, "Cannot return null from a non-@Nullable @Provides method")
        return target as IJedAILambda
    }
}
