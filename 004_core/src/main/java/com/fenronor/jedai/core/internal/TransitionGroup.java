package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Store of the data that the historical stream reports send (visits, activities, locations),
 * kept under one key per report; null when there is nothing new to send.
 */
public interface TransitionGroup {

    @Nullable
    String read(@NonNull String key);
}
