/*
 * Creates a new JedAILambda on each get() from the current script engine and listener helper; any
 * sharing comes from the providers passed in, such as the cached ones in the component.
 */
package com.fenronor.jedai.lambda.internal;

import com.fenronor.jedai.lambda.JedAILambda;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAILambdaFactory implements Factory<JedAILambda> {
  public final Provider<ScriptEngine> wrapperProvider;

  public final Provider<LambdaListenerHelper> listenerHelperProvider;

  public JedAILambdaFactory(Provider<ScriptEngine> wrapperProvider,
      Provider<LambdaListenerHelper> listenerHelperProvider) {
    this.wrapperProvider = wrapperProvider;
    this.listenerHelperProvider = listenerHelperProvider;
  }

  @Override
  public JedAILambda get() {
    return new JedAILambda(wrapperProvider.get(), listenerHelperProvider.get());
  }
}
