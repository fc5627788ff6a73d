package com.fenronor.jedai.core.api;

import android.content.Context;

import com.fenronor.jedai.core.internal.CoreDependencies;

import com.fenronor.jedai.core.internal.JedAIApiImpl;

/**
 * Runs first on the API thread: builds the object graph, injects the wrapper, hands it the
 * engine's error handler, then lets the calls that wait for the engine go ahead.
 */
final class JedAIApiWrapperThreadSafe$4 implements Runnable {
    private final JedAIApiWrapperThreadSafe wrapper;
    private final Context context;

    JedAIApiWrapperThreadSafe$4(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, Context context) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            wrapper.apiComponent = DaggerJedAIApiComponent.builder()
                    .context(context)
                    .mainHandler(wrapper.handler)
                    .dependencies(new CoreDependencies(context, wrapper.handler))
                    .build();
            wrapper.apiComponent.inject(wrapper);
            JedAIApiImpl engine = wrapper.apiImplProvider.get();
            wrapper.errorHandler = engine;
        } finally {
            wrapper.readyLatch.countDown();
        }
    }
}
