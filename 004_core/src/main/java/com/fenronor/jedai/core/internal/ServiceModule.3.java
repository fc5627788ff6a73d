/*
 * Dagger module that binds AppUpdateChecker to its implementation as one singleton per component,
 * and supplies executors.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

@Module
public final class ServiceModule {


    @Singleton
    @Provides
    public final AppUpdateChecker provideUpdating(
            final AppUpdateCheckerImpl mocker) {
        return mocker;
    }

    /**
     * Unscoped, so each injection gets its own new pool of two threads.
     */
    @Provides
    public final Executor provideExecutor() {
        return Executors.newFixedThreadPool(2);
    }
}
