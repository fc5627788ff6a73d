/*
 * Dagger factory that builds a fresh LocationClient on every get call from eighteen providers. The
 * component provider feeds the constructor; afterwards LocationClientInjector sets each member on
 * the new client, with the two Handlers resolved immediately and the other fifteen wrapped in
 * DoubleCheck.lazy so each is obtained only when the client first asks for it. Instances come from
 * create, since the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationClientFactory implements Factory<LocationClient> {
    /**
     * Only used to obtain the constructor argument of each LocationClient.
     */
    private final Provider<JedAIApiComponent> componentProvider;
    /**
     * Both Handler providers share a type, so nothing but parameter position tells them apart;
     * swapping them in create or the constructor still compiles.
     */
    private final Provider<Handler> handlerProvider;
    private final Provider<Handler> backgroundHandlerProvider;
    private final Provider<ClientCallbacks> callbacksProvider;
    private final Provider<ActivityHolder> activityProvider;
    private final Provider<ListenerKey> listenerKeyProvider;
    private final Provider<ListenerRegistrar> registrarProvider;
    private final Provider<ListenerNotifier> notifierProvider;
    private final Provider<SensorExceptionMapper> exceptionMapperProvider;
    private final Provider<CallbackProvider> callbackProvider;
    private final Provider<LifecycleFragment> fragmentProvider;
    private final Provider<ListenerRequest> requestProvider;
    private final Provider<ListenerHolder> holderProvider;
    private final Provider<ListenerSource> sourceProvider;
    private final Provider<RegisterListenerMethod> registerProvider;
    private final Provider<ExceptionHandler> exceptionHandlerProvider;
    private final Provider<AutoResolver> autoResolverProvider;
    private final Provider<ExecutionHelper> executionHelperProvider;

    /**
     * Stores each provider without calling it, so no dependency is resolved until get runs.
     */
    private LocationClientFactory(Provider<JedAIApiComponent> componentProvider, Provider<Handler> handlerProvider,
                                  Provider<Handler> backgroundHandlerProvider, Provider<ClientCallbacks> callbacksProvider,
                                  Provider<ActivityHolder> activityProvider, Provider<ListenerKey> listenerKeyProvider,
                                  Provider<ListenerRegistrar> registrarProvider, Provider<ListenerNotifier> notifierProvider,
                                  Provider<SensorExceptionMapper> exceptionMapperProvider, Provider<CallbackProvider> callbackProvider,
                                  Provider<LifecycleFragment> fragmentProvider, Provider<ListenerRequest> requestProvider,
                                  Provider<ListenerHolder> holderProvider, Provider<ListenerSource> sourceProvider,
                                  Provider<RegisterListenerMethod> registerProvider, Provider<ExceptionHandler> exceptionHandlerProvider,
                                  Provider<AutoResolver> autoResolverProvider, Provider<ExecutionHelper> executionHelperProvider) {
        this.componentProvider = componentProvider;
        this.handlerProvider = handlerProvider;
        this.backgroundHandlerProvider = backgroundHandlerProvider;
        this.callbacksProvider = callbacksProvider;
        this.activityProvider = activityProvider;
        this.listenerKeyProvider = listenerKeyProvider;
        this.registrarProvider = registrarProvider;
        this.notifierProvider = notifierProvider;
        this.exceptionMapperProvider = exceptionMapperProvider;
        this.callbackProvider = callbackProvider;
        this.fragmentProvider = fragmentProvider;
        this.requestProvider = requestProvider;
        this.holderProvider = holderProvider;
        this.sourceProvider = sourceProvider;
        this.registerProvider = registerProvider;
        this.exceptionHandlerProvider = exceptionHandlerProvider;
        this.autoResolverProvider = autoResolverProvider;
        this.executionHelperProvider = executionHelperProvider;
    }

    /**
     * Static entry point used in place of the private constructor; it forwards all eighteen
     * providers in the same order and keeps no state shared between factories.
     */
    public static LocationClientFactory create(Provider<JedAIApiComponent> componentProvider,
                                               Provider<Handler> handlerProvider,
                                               Provider<Handler> backgroundHandlerProvider,
                                               Provider<ClientCallbacks> callbacksProvider,
                                               Provider<ActivityHolder> activityProvider,
                                               Provider<ListenerKey> listenerKeyProvider,
                                               Provider<ListenerRegistrar> registrarProvider,
                                               Provider<ListenerNotifier> notifierProvider,
                                               Provider<SensorExceptionMapper> exceptionMapperProvider,
                                               Provider<CallbackProvider> callbackProvider,
                                               Provider<LifecycleFragment> fragmentProvider,
                                               Provider<ListenerRequest> requestProvider,
                                               Provider<ListenerHolder> holderProvider,
                                               Provider<ListenerSource> sourceProvider,
                                               Provider<RegisterListenerMethod> registerProvider,
                                               Provider<ExceptionHandler> exceptionHandlerProvider,
                                               Provider<AutoResolver> autoResolverProvider,
                                               Provider<ExecutionHelper> executionHelperProvider) {
        return new LocationClientFactory(componentProvider, handlerProvider, backgroundHandlerProvider, callbacksProvider,
                activityProvider, listenerKeyProvider, registrarProvider, notifierProvider, exceptionMapperProvider,
                callbackProvider, fragmentProvider, requestProvider, holderProvider, sourceProvider, registerProvider,
                exceptionHandlerProvider, autoResolverProvider, executionHelperProvider);
    }

    /**
     * Dagger calls this each time a LocationClient is requested from this factory; it does no
     * caching itself.
     */
    @Override
    public final LocationClient get() {
        // Constructor injection happens first, so the component is in place before any member
        // injector runs; each call yields a distinct client.
        LocationClient client = new LocationClient(this.componentProvider.get());
        // Handlers are fetched now, on every get call, so the scope of the handler providers
        // decides whether clients share a Handler.
        LocationClientInjector.injectHandler(client, this.handlerProvider.get());
        LocationClientInjector.injectBackgroundHandler(client, this.backgroundHandlerProvider.get());
        // DoubleCheck.lazy returns a Lazy whose first get calls the provider and whose later calls
        // return that cached value, with double-checked locking across threads; a new Lazy is made
        // per client, so an unscoped dependency is one instance per client rather than per app.
        LocationClientInjector.injectCallbacks(client, DoubleCheck.lazy(this.callbacksProvider));
        LocationClientInjector.injectActivityHolder(client, DoubleCheck.lazy(this.activityProvider));
        LocationClientInjector.injectListenerKey(client, DoubleCheck.lazy(this.listenerKeyProvider));
        LocationClientInjector.injectRegistrar(client, DoubleCheck.lazy(this.registrarProvider));
        LocationClientInjector.injectNotifier(client, DoubleCheck.lazy(this.notifierProvider));
        LocationClientInjector.injectExceptionMapper(client, DoubleCheck.lazy(this.exceptionMapperProvider));
        LocationClientInjector.injectCallbackProvider(client, DoubleCheck.lazy(this.callbackProvider));
        // Like the other lazies, the fragment is not created here, so building a client does not
        // itself construct a LifecycleFragment.
        LocationClientInjector.injectLifecycleFragment(client, DoubleCheck.lazy(this.fragmentProvider));
        LocationClientInjector.injectListenerRequest(client, DoubleCheck.lazy(this.requestProvider));
        LocationClientInjector.injectListenerHolder(client, DoubleCheck.lazy(this.holderProvider));
        LocationClientInjector.injectListenerSource(client, DoubleCheck.lazy(this.sourceProvider));
        LocationClientInjector.injectRegisterListenerMethod(client, DoubleCheck.lazy(this.registerProvider));
        LocationClientInjector.injectExceptionHandler(client, DoubleCheck.lazy(this.exceptionHandlerProvider));
        LocationClientInjector.injectAutoResolver(client, DoubleCheck.lazy(this.autoResolverProvider));
        LocationClientInjector.injectExecutionHelper(client, DoubleCheck.lazy(this.executionHelperProvider));
        // Returned with every member set; the lazily wrapped dependencies may still be
        // unconstructed here and are built on first use, possibly on another thread.
        return client;
    }
}
