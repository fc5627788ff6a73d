/*
 * Stateless Dagger factory that returns a new Schedule per get(), while create() reuses one
 * factory instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ScheduleFactory implements Factory<Schedule> {
    @Override
    public final Schedule get() {
        return new Schedule();
    }

    public static ScheduleFactory create() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder defers creating that instance until create() first touches it, and class
     * initialization makes that creation thread-safe.
     */
    static final class SingletonHolder {
        private static final ScheduleFactory INSTANCE = new ScheduleFactory();
    }
}
