package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

/**
 * Stand-in for the missing stat record: the value of a stat (a ColumnReader holds it by its
 * type's data type) for an index, as a stats source computes it (StatsQuery) and as the Stats
 * table keeps it (StatsTable), with the name, time range, index and times it is kept under. It is
 * the Stats the SDK hands out.
 */
public class StatsRecord implements Stats {

    /** The first index: a POI type for the indexed POI stats; null for a stat without index. */
    @Nullable
    final String index1;

    @NonNull
    final ColumnReader value;

    /** The metric name: the type's key, or the name of a user-defined stat. */
    @Nullable
    String name;

    @Nullable
    String index2;

    @Nullable
    TimeRange range;

    /** The time the stat is computed for (the end of its time range's window is on it). */
    long timestamp;

    long timestampLocal;

    public StatsRecord(@Nullable String index1, @NonNull ColumnReader value) {
        this.index1 = index1;
        this.value = value;
    }

    @NonNull
    @Override
    public String getName() {
        return name != null ? name : value.statsType.getValue();
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public long getTimestampLocal() {
        return timestampLocal;
    }

    @Nullable
    @Override
    public String getIndex1() {
        return index1;
    }

    @Nullable
    @Override
    public String getIndex2() {
        return index2;
    }

    @Nullable
    @Override
    public String getStringValue() {
        return getMetricType() == DataType.STRING ? value.stringValue : null;
    }

    @Nullable
    @Override
    public Double getDecimalValue() {
        return getMetricType() == DataType.DECIMAL ? value.doubleValue : null;
    }

    @Nullable
    @Override
    public Long getIntegerValue() {
        return getMetricType() == DataType.INTEGER ? (long) value.intValue : null;
    }

    @NonNull
    @Override
    public DataType getMetricType() {
        return value.statsType.getDataType();
    }

    @NonNull
    @Override
    public TimeRange getTimeRange() {
        return range != null ? range : value.statsType.getDefaultTimeRange();
    }

    @NonNull
    @Override
    public String toString() {
        Object shown = getMetricType() == DataType.STRING ? getStringValue()
                : getMetricType() == DataType.DECIMAL ? getDecimalValue() : getIntegerValue();
        return getName() + (index1 == null ? "" : "[" + index1 + (index2 == null ? "" : "," + index2) + "]")
                + (range == null ? "" : " " + range.getValue()) + " = " + shown;
    }
}
