/*
 * Stateless Dagger factory that returns a new StartServiceAction per get(), while create() always
 * hands back the same factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class StartServiceActionFactory implements Factory<StartServiceAction> {
    @Override
    public final StartServiceAction get() {
        return new StartServiceAction();
    }

    public static StartServiceActionFactory create() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * This holder class creates the single factory instance on first access.
     */
    static final class SingletonHolder {
        private static final StartServiceActionFactory INSTANCE = new StartServiceActionFactory();
    }
}
