package com.fenronor.jedai.core.common;

/**
 * The days of the workweek and of the weekend, numbered as SQLite's strftime('%w') numbers them
 * (0 = Sunday ... 6 = Saturday). A range may wrap past Saturday: the weekend runs from Saturday
 * (6) to Sunday (0).
 */
public final class JedAIWeekData {

    private static final int MONDAY = 1;
    private static final int FRIDAY = 5;
    private static final int SATURDAY = 6;
    private static final int SUNDAY = 0;

    private static final JedAIWeekData INSTANCE = new JedAIWeekData();

    private JedAIWeekData() {
    }

    public static JedAIWeekData getInstance() {
        return INSTANCE;
    }

    public int getSQLiteWorkweekBegin() {
        return MONDAY;
    }

    public int getSQLiteWorkweekEnd() {
        return FRIDAY;
    }

    public int getSQLiteWeekendBegin() {
        return SATURDAY;
    }

    public int getSQLiteWeekendEnd() {
        return SUNDAY;
    }
}
