/*
 * Dagger module binding ISharedPreferencesFactory to a DefaultSharedPreferencesFactory, created
 * once per component because the provider method is marked Singleton.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class SharedPreferencesModule {
    @Singleton
    @Provides
    public final ISharedPreferencesFactory provideSharedPreferencesFactory() {
        return new DefaultSharedPreferencesFactory();
    }
}
