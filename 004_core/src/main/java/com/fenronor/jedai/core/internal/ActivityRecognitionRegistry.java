/*
 * Contract for adding and removing activity recognition entries, both taking non-null
 * recognitions.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface ActivityRecognitionRegistry {
    void register(@NotNull ActivityRecognition recognition);

    void unregister(@NotNull ActivityRecognition recognition);
}
