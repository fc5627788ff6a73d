package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

public interface LocationSource {
    String getProviderName();

    boolean isAvailable();

    boolean isEnabled();

    boolean isEnabled(@NonNull SourceRequest request);
}
