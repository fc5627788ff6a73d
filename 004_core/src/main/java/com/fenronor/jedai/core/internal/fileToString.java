/*
 * Acts as a Dagger factory that builds ClusteringAlgorithmModule_ProvideMeanShiftFactory from a
 * Context and a SharedPreferencesFactory. It holds four providers and resolves all four on each
 * get call, but passes only the first two to the built object. The static getSize1 is the only way
 * to create the factory.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class fileToString implements Factory<ClusteringAlgorithmModule_ProvideMeanShiftFactory> {

    private final Provider<Context> contextProvider;

    private final Provider<SharedPreferencesFactory> preferencesFactoryProvider;

    private final Provider<updateActivityWithType> updateProvider;

    private final Provider<SystemTime> systemTimeProvider;

    private fileToString(Provider<Context> provider1,
                         Provider<SharedPreferencesFactory> provider2,
                         Provider<updateActivityWithType> provider3,
                         Provider<SystemTime> provider4) {
        this.contextProvider = provider1;
        this.preferencesFactoryProvider = provider2;
        this.updateProvider = provider3;
        this.systemTimeProvider = provider4;
    }

    @Override
    public final ClusteringAlgorithmModule_ProvideMeanShiftFactory get() {
        Context context = this.contextProvider.get();
        SharedPreferencesFactory preferencesFactory = this.preferencesFactoryProvider.get();
        // The results of these two get calls are discarded. The calls still run, so whatever
        // resolving these providers does still happens on each get, but the new object receives
        // only the context and the preferences factory.
        this.updateProvider.get();
        this.systemTimeProvider.get();
        // Creates a new instance on every call; nothing is cached here.
        return new ClusteringAlgorithmModule_ProvideMeanShiftFactory(context, preferencesFactory);
    }

    public static fileToString getSize1(Provider<Context> provider1,
                                        Provider<SharedPreferencesFactory> provider2,
                                        Provider<updateActivityWithType> provider3,
                                        Provider<SystemTime> provider4) {
        return new fileToString(provider1, provider2, provider3, provider4);
    }
}
