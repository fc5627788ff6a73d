/*
 * Dagger factory for LocationUpdatesRequester. It holds five providers, for the API client, the
 * success and error callbacks, the Context and the location request configuration. Each get()
 * resolves all five in that order and passes them to the requester's constructor, so every call
 * yields a new requester.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationUpdatesRequester_Factory implements Factory<LocationUpdatesRequester> {
    private final Provider<GoogleApiClient> googleApiClientProvider;
    private final Provider<SuccessCallback> successCallbackProvider;
    private final Provider<ErrorCallback> errorCallbackProvider;
    private final Provider<Context> contextProvider;
    private final Provider<LocationRequestConfiguration> locationRequestConfigurationProvider;

    /**
     * Private, so create() is the only way to obtain a factory; the providers are stored without
     * checks.
     */
    private LocationUpdatesRequester_Factory(Provider<GoogleApiClient> googleApiClientProvider, Provider<SuccessCallback> successCallbackProvider, Provider<ErrorCallback> errorCallbackProvider, Provider<Context> contextProvider, Provider<LocationRequestConfiguration> locationRequestConfigurationProvider) {
        this.googleApiClientProvider = googleApiClientProvider;
        this.successCallbackProvider = successCallbackProvider;
        this.errorCallbackProvider = errorCallbackProvider;
        this.contextProvider = contextProvider;
        this.locationRequestConfigurationProvider = locationRequestConfigurationProvider;
    }

    /**
     * Static entry point used in place of the private constructor; the argument order matches the
     * fields.
     */
    public static LocationUpdatesRequester_Factory create(Provider<GoogleApiClient> googleApiClientProvider, Provider<SuccessCallback> successCallbackProvider, Provider<ErrorCallback> errorCallbackProvider, Provider<Context> contextProvider, Provider<LocationRequestConfiguration> locationRequestConfigurationProvider) {
        return new LocationUpdatesRequester_Factory(googleApiClientProvider, successCallbackProvider, errorCallbackProvider, contextProvider, locationRequestConfigurationProvider);
    }

    @Override
    public final LocationUpdatesRequester get() {
        // Callbacks are fetched fresh on each get(), so a provider that creates new callbacks
        // gives each requester its own pair.
        GoogleApiClient googleApiClient = this.googleApiClientProvider.get();
        SuccessCallback successCallback = this.successCallbackProvider.get();
        ErrorCallback errorCallback = this.errorCallbackProvider.get();
        Context context = this.contextProvider.get();
        LocationRequestConfiguration locationRequestConfiguration = this.locationRequestConfigurationProvider.get();
        // The constructor argument order matches the order in which the providers are resolved
        // above.
        return new LocationUpdatesRequester(googleApiClient, successCallback, errorCallback, context, locationRequestConfiguration);
    }
}
