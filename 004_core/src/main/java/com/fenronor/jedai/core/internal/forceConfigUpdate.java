/*
 * Acts as a Dagger module that binds providesJedAiApiInternal to the injected getLocalConfig
 * instance, scoped as a singleton.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class forceConfigUpdate {

    @Provides
    @Singleton
    public final providesJedAiApiInternal getVersion(getLocalConfig config) {
        // Returns the argument itself, which compiles only because getLocalConfig is assignable to
        // providesJedAiApiInternal.
        return config;
    }

}
