package com.fenronor.jedai.core.network;

import androidx.annotation.NonNull;

/**
 * Stand-in for the missing SDK interface: makes the call that sends a request to the server
 * (implemented by internal.ExecutorNetworkFactory).
 */
public interface INetworkFactory {

    NetworkCall createCall(@NonNull BaseRequest request);
}
