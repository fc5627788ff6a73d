package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

/**
 * Acts as a stateless Dagger factory for joinThreadPool. A single shared factory instance builds a
 * new joinThreadPool on each get call.
 */
public final class flushPendingCommands implements Factory<joinThreadPool> {
    private static final flushPendingCommands INSTANCE = new flushPendingCommands();

    @Override
    public final joinThreadPool get() {
        return new joinThreadPool();
    }

    public static flushPendingCommands getSize1() {
        return INSTANCE;
    }
}
