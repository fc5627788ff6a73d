/*
 * Dagger factory that gets a DatabaseHelper from ActivityRecognitionModule.provideDatabaseHelper,
 * passing a TransitionHelper taken from the provider on each get.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseHelperFactory implements Factory<DatabaseHelper> {

    private final ActivityRecognitionModule module;
    private final Provider<TransitionHelper> provider;

    private DatabaseHelperFactory(ActivityRecognitionModule module, Provider<TransitionHelper> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static DatabaseHelperFactory create(ActivityRecognitionModule module, Provider<TransitionHelper> provider) {
        return new DatabaseHelperFactory(module, provider);
    }

    @Override
    public final DatabaseHelper get() {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so callers never receive null.
        return Preconditions.checkNotNullFromProvides(module.provideDatabaseHelper(provider.get()));
    }
}
