/*
 * Dagger factory that returns whatever ActivityRecognitionModule.provideTransitionStore produces,
 * with no further dependencies.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransitionStoreFactory implements Factory<TransitionStore> {

    private final ActivityRecognitionModule module;

    private TransitionStoreFactory(ActivityRecognitionModule module) {
        this.module = module;
    }

    public static TransitionStoreFactory create(ActivityRecognitionModule module) {
        return new TransitionStoreFactory(module);
    }

    @Override
    public final TransitionStore get() {
        // Throws if the module returns null, so get never yields null.
        return Preconditions.checkNotNullFromProvides(module.provideTransitionStore());
    }
}
