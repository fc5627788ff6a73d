/*
 * Proximity check that resets the injected day-start tracker and always reports DONE, holding no
 * other state.
 */
package com.fenronor.jedai.core.internal;

public final class SystemTime implements ProximityChecker
{
    private final DayStartTracker dayStart;

    public SystemTime(DayStartTracker dayStart)
    {
        this.dayStart = dayStart;
    }

    @Override
    public final ProximityChecker.Result check()
    {
        dayStart.reset();
        return ProximityChecker.Result.DONE;
    }

}
