/*
 * A single shared factory instance that returns a fresh Unlinker on each get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class UnlinkerFactory implements Factory<Unlinker> {
    @Override // javax.inject.Provider
    public final Unlinker get() {
        return new Unlinker();
    }

    /**
     * The holder class delays creating INSTANCE until create() first uses it.
     */
    static final class InstanceHolder {
        private static final UnlinkerFactory INSTANCE = new UnlinkerFactory();
    }

    public static UnlinkerFactory create() {
        return InstanceHolder.INSTANCE;
    }
}
