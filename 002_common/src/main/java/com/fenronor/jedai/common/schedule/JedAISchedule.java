package com.fenronor.jedai.common.schedule;

/**
 * The user's typical week, as cells of places and activities per period of the day.
 */
public interface JedAISchedule {

  Schedule getSchedule(int dayFrom, int dayTo, int threshold, int scaleToOneHourCount, int timePeriod, boolean collapseTimes);
}
