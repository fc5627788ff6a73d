/*
 * Contract for resolving a name from either a source string or a CaptureSession; either lookup may
 * return null.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ZResolver {

    @Nullable
    String resolveName(@NotNull String source);

    @Nullable
    String resolveSession(@NotNull CaptureSession captureSession);
}
