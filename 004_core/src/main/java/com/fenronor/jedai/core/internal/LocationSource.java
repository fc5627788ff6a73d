/*
 * Abstracts a location provider that has a name and an availability check, and that is started
 * with a SourceConfig and stopped, each step giving back a boolean.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

public interface LocationSource {
    String getProviderName();

    boolean isAvailable();

    boolean stop();

    boolean start(@NonNull SourceConfig request);
}
