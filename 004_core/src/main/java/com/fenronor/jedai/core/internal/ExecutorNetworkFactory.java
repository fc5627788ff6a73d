/*
 * Builds NetworkCall objects, each pairing a request with one fixed-size thread pool that every
 * call from this factory instance shares.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorNetworkFactory implements com.fenronor.jedai.core.network.INetworkFactory {
    /**
     * Static fields are set when the class loads, before any instance exists, so threadCount is
     * already 4 here and each factory instance gets its own four-thread pool.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(threadCount);
    private static int threadCount = 4;

    @Keep
    @Override
    public com.fenronor.jedai.core.network.NetworkCall createCall(
            @NonNull com.fenronor.jedai.core.network.BaseRequest request) {
        return new com.fenronor.jedai.core.network.NetworkCall(request, this.executor);
    }
}
