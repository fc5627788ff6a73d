/*
 * Builds the lambda module's object graph from an API component supplied through the builder.
 * initialize creates the providers in dependency order, so each is assigned before it is handed to
 * a factory that needs it. The context, preferences factory, system time and internal API
 * providers forward to the API component on every call. The script engine, listener helper,
 * JedAILambda and IJedAILambda are wrapped in DoubleCheck, so each is built once per component and
 * shared. providesJedAILambda pulls the whole chain.
 */
package com.fenronor.jedai.lambda.di;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;
import com.fenronor.jedai.lambda.IJedAILambda;
import com.fenronor.jedai.lambda.JedAILambda;
import com.fenronor.jedai.lambda.internal.JedAILambdaFactory;
import com.fenronor.jedai.lambda.internal.JedAILambdaFactory2;
import com.fenronor.jedai.lambda.internal.LambdaApiFactory;
import com.fenronor.jedai.lambda.internal.LambdaListenerHelper;
import com.fenronor.jedai.lambda.internal.LambdaModule;
import com.fenronor.jedai.lambda.internal.ListenerHelperFactory;
import com.fenronor.jedai.lambda.internal.ScriptEngine;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLambdaComponent implements LambdaComponent {
  public Provider<JedAIApiInternal> providesJedAiApiInternalProvider;

  public Provider<LambdaListenerHelper> lambdaListenerHelperProvider;

  public Provider<ISharedPreferencesFactory> provideSharedPreferencesFactoryProvider;

  public Provider<SystemTime> provideSystemTimeProvider;

  public Provider<Context> providesContextProvider;

  public Provider<ScriptEngine> providesJedAILambdaWrapperProvider;

  public Provider<JedAILambda> jedAILambdaProvider;

  public Provider<IJedAILambda> providesJedAILambdaProvider;

  public DaggerLambdaComponent(LambdaModule lambdaModuleParam,
      JedAIApiComponent jedAIApiComponentParam) {

    initialize(lambdaModuleParam, jedAIApiComponentParam);

  }

  public static LambdaComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("rawtypes")
  private void initialize(final LambdaModule lambdaModuleParam,
      final JedAIApiComponent jedAIApiComponentParam) {
    this.providesJedAiApiInternalProvider = new JedAIApiInternalProvider(jedAIApiComponentParam);
    // Cached so that the script engine and JedAILambda both receive the same listener helper
    // instance rather than two separate ones.
    this.lambdaListenerHelperProvider = DoubleCheck.provider(ListenerHelperFactory.InstanceHolder.INSTANCE);
    this.provideSharedPreferencesFactoryProvider = new SharedPreferencesFactoryProvider(jedAIApiComponentParam);
    this.provideSystemTimeProvider = new SystemTimeProvider(jedAIApiComponentParam);
    this.providesContextProvider = new ContextProvider(jedAIApiComponentParam);
    // All five providers it takes must already be assigned here; reordering these lines would hand
    // the factory a null provider.
    this.providesJedAILambdaWrapperProvider = DoubleCheck.provider(new LambdaApiFactory(lambdaModuleParam, providesJedAiApiInternalProvider, lambdaListenerHelperProvider, provideSharedPreferencesFactoryProvider, provideSystemTimeProvider, providesContextProvider));
    this.jedAILambdaProvider = DoubleCheck.provider(new JedAILambdaFactory(providesJedAILambdaWrapperProvider, lambdaListenerHelperProvider));
    // Depends on jedAILambdaProvider from the line above, so this must stay last.
    this.providesJedAILambdaProvider = DoubleCheck.provider(new JedAILambdaFactory2(lambdaModuleParam, jedAILambdaProvider));
  }

  @Override
  public IJedAILambda providesJedAILambda() {
    // The first call builds the script engine, listener helper and JedAILambda through the cached
    // providers, and later calls return the same instance.
    return providesJedAILambdaProvider.get();
  }

  public static final class Builder implements LambdaComponent.Builder {
    public JedAIApiComponent jedAIApiComponent;

    public Builder() {
    }

    @Override
    public Builder apiComponent(JedAIApiComponent jedAIApiComponent) {
      // Rejects a null component immediately with a NullPointerException rather than at build
      // time.
      this.jedAIApiComponent = Preconditions.checkNotNull(jedAIApiComponent);
      return this;
    }

    @Override
    public LambdaComponent build() {
      // Throws IllegalStateException if apiComponent was never called, so a component cannot be
      // built without its only required dependency.
      Preconditions.checkBuilderRequirement(jedAIApiComponent, JedAIApiComponent.class);
      // A new LambdaModule is created on each build, so two built components share none of their
      // cached instances.
      return new DaggerLambdaComponent(new LambdaModule(), jedAIApiComponent);
    }
  }

  public static class JedAIApiInternalProvider implements Provider<JedAIApiInternal> {
    public final JedAIApiComponent jedAIApiComponent;

    public JedAIApiInternalProvider(JedAIApiComponent jedAIApiComponent) {
      this.jedAIApiComponent = jedAIApiComponent;
    }

    @Override
    public JedAIApiInternal get() {
      // Not cached: every get() calls the component method again, and a null result throws
      // NullPointerException with this message.
      return Preconditions.checkNotNull(jedAIApiComponent.providesJedAiApiInternal(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class SharedPreferencesFactoryProvider implements Provider<ISharedPreferencesFactory> {
    public final JedAIApiComponent jedAIApiComponent;

    public SharedPreferencesFactoryProvider(JedAIApiComponent jedAIApiComponent) {
      this.jedAIApiComponent = jedAIApiComponent;
    }

    @Override
    public ISharedPreferencesFactory get() {
      return Preconditions.checkNotNull(jedAIApiComponent.provideSharedPreferencesFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class SystemTimeProvider implements Provider<SystemTime> {
    public final JedAIApiComponent jedAIApiComponent;

    public SystemTimeProvider(JedAIApiComponent jedAIApiComponent) {
      this.jedAIApiComponent = jedAIApiComponent;
    }

    @Override
    public SystemTime get() {
      return Preconditions.checkNotNull(jedAIApiComponent.provideSystemTime(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class ContextProvider implements Provider<Context> {
    public final JedAIApiComponent jedAIApiComponent;

    public ContextProvider(JedAIApiComponent jedAIApiComponent) {
      this.jedAIApiComponent = jedAIApiComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(jedAIApiComponent.providesContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
