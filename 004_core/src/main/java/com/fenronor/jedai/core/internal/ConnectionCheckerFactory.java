/*
 * Dagger factory for ConnectionChecker: create hands out one shared factory instance, while get
 * builds a new checker on every call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ConnectionCheckerFactory implements Factory<ConnectionChecker> {

    public static ConnectionCheckerFactory create() {
        return Holder.getInstance();
    }

    @Override
    public final ConnectionChecker get() {
        return new ConnectionChecker();
    }

    /**
     * The JVM initializes INSTANCE once, when getInstance first loads this class.
     */
    static final class Holder {
        private static final ConnectionCheckerFactory INSTANCE = new ConnectionCheckerFactory();

        static ConnectionCheckerFactory getInstance() {
            return INSTANCE;
        }
    }
}
