/*
 * Contract that turns a non-null database into another one, possibly null.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DatabaseTransformer {
    @Nullable
    SafeDatabase transform(@NotNull SafeDatabase database);
}
