/*
 * Dagger component that builds the lambda graph from LambdaModule and depends on
 * JedAIApiComponent. Its Builder must receive apiComponent before build() is called, or Dagger
 * fails the build. The component exposes IJedAILambda.
 */
package com.fenronor.jedai.lambda.di

import androidx.annotation.Keep
import com.fenronor.jedai.core.api.JedAIApiComponent
import com.fenronor.jedai.lambda.IJedAILambda
import com.fenronor.jedai.lambda.internal.LambdaModule
import dagger.Component

@Keep
@Component(modules = [LambdaModule::class], dependencies = [JedAIApiComponent::class])
interface LambdaComponent {

    fun providesJedAILambda(): IJedAILambda


    @Keep
    @Component.Builder
    interface Builder {

        fun apiComponent(jedAIApiComponent: JedAIApiComponent): Builder
        fun build(): LambdaComponent
    }
}
