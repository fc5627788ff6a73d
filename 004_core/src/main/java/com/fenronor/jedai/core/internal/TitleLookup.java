/*
 * Declares three lookups, each taking a from/to pair of longs and returning a TitleRecord that may
 * be null.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.Nullable;

public interface TitleLookup {
    @Nullable
    TitleRecord find(final long from, final long to);
    @Nullable
    TitleRecord findLast(final long from, final long to);
    @Nullable
    TitleRecord findRange(final long from, final long to);
}
