package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

/**
 * Stand-in for the missing aggregator of stat values (StatsRepository takes the "SUM" and the "AVG"
 * one; ServiceModule names the class Aggregation): the sum of the values, or their mean. No values
 * aggregate to nothing (null), so a stat without data stays empty.
 */
public final class Aggregator {

    private final boolean average;

    public Aggregator(boolean average) {
        this.average = average;
    }

    @Nullable
    public Double aggregate(@NonNull Collection<? extends Number> values) {
        if (values.isEmpty()) {
            return null;
        }
        double sum = 0.0;
        for (Number value : values) {
            sum += value.doubleValue();
        }
        return average ? sum / values.size() : sum;
    }
}
