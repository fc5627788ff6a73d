package com.fenronor.jedai.core.internal;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the missing provider of averages per period (StatsRepository takes the "AVG" one;
 * ServiceModule names the class AggregationSpec): a total over a time span spread over the periods
 * (such as weeks) the span covers, a started period counting as one; or the total itself, for the
 * one that does not average.
 */
public final class AverageProvider {

    public static final long WEEK = TimeUnit.DAYS.toMillis(7);

    private final boolean average;

    public AverageProvider(boolean average) {
        this.average = average;
    }

    /**
     * @return the total per period of the span from-to
     */
    public double perPeriod(double total, long from, long to, long period) {
        if (!average) {
            return total;
        }
        long periods = Math.max(1L, (Math.max(0L, to - from) + period - 1) / period);
        return total / periods;
    }
}
