/*
 * Fixed cache lifetimes for POI results, each holding its length in milliseconds: 0 for immediate
 * eviction, Long.MAX_VALUE for never, and 86,400,000, 604,800,000 and 2,592,000,000 for one, seven
 * and thirty days.
 */
package com.fenronor.jedai.common.poi.config;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

public enum PoiCacheEvictionPolicy {
    EVICT_IMMED(0L),
    EVICT_NEVER(Long.MAX_VALUE),
    EVICT_AFTER_ONE_DAY(TimeUnit.DAYS.toMillis(1L)),
    EVICT_AFTER_ONE_WEEK(TimeUnit.DAYS.toMillis(7L)),
    EVICT_AFTER30_DAYS(TimeUnit.DAYS.toMillis(30L));

    private final long mValue;

    public long getValue() {
        return mValue;
    }

    PoiCacheEvictionPolicy(long value) {
        this.mValue = value;
    }

    /**
     * Unlike valueOf, unknown or null names return null instead of throwing; the match is exact
     * and case-sensitive.
     */
    @Nullable
    public static PoiCacheEvictionPolicy safeValueOf(String name) {
        for (PoiCacheEvictionPolicy p: values()) {
            if (p.name().equals(name))
                return p;
        }

        return null;
    }
}
