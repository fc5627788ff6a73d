package com.fenronor.jedai.common.stats;

/**
 * Stats status enum. Designates the status for each time range.
 */

public enum StatsStatus {
    /**
     * Codes start at 1, so they differ from ordinal(). Store getValue(), not the ordinal.
     */
    NONE(1),
    COMPLETE(2),
    PARTIAL(3);

    private final int mValue;

    StatsStatus(int value) {
        this.mValue = value;
    }

    /**
     * @return the integer value of the stats
     */
    public int getValue() {
        return mValue;
    }
}
