/*
 * Dagger factory that produces a new createClientSettingsBuilder from five dependencies, each read
 * from its own Provider. The constructor is private, so instances come only from the static create
 * method, which stores the providers without calling any of them. No dependency is resolved until
 * get is called.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientSettingsBuilderFactory implements Factory<createClientSettingsBuilder> {
    private final Provider<getApplicationContext> applicationContextProvider;

    private final Provider<extractResult> resultProvider;

    private final Provider<getErrorResolutionPendingIntent$getVersion> pendingIntentProvider;

    private final Provider<Context> contextProvider;

    private final Provider<updateActivityWithType> activityProvider;

    private ClientSettingsBuilderFactory(Provider<getApplicationContext> provider, Provider<extractResult> provider2, Provider<getErrorResolutionPendingIntent$getVersion> provider3, Provider<Context> provider4, Provider<updateActivityWithType> provider5) {
        this.applicationContextProvider = provider;
        this.resultProvider = provider2;
        this.pendingIntentProvider = provider3;
        this.contextProvider = provider4;
        this.activityProvider = provider5;
    }

    @Override
    public createClientSettingsBuilder get() {
        // The providers are invoked in field order, application context first and activity last,
        // and their results are passed in that same order. A new builder is made on every call.
        return new createClientSettingsBuilder(this.applicationContextProvider.get(), this.resultProvider.get(), this.pendingIntentProvider.get(), this.contextProvider.get(), this.activityProvider.get());
    }

    public static ClientSettingsBuilderFactory create(Provider<getApplicationContext> provider, Provider<extractResult> provider2, Provider<getErrorResolutionPendingIntent$getVersion> provider3, Provider<Context> provider4, Provider<updateActivityWithType> provider5) {
        return new ClientSettingsBuilderFactory(provider, provider2, provider3, provider4, provider5);
    }
}
