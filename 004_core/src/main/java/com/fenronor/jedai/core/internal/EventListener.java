/*
 * Callback interface that receives one non-null resetAggregations event per onEventReceived call.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface EventListener {
    void onEventReceived(@NotNull resetAggregations event);
}
