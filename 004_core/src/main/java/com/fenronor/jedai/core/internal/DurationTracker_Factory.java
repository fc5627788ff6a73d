/*
 * Dagger factory that builds a DurationTracker from a DurationSettings provider and a SystemTime
 * provider. create stores the providers, and get resolves both on every call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DurationTracker_Factory implements Factory<DurationTracker> {

    private final Provider<DurationSettings> durationProvider;
    private final Provider<SystemTime> timeProvider;
    
    public static DurationTracker_Factory create( Provider<DurationSettings> duration, Provider<SystemTime> time ) {
        return new DurationTracker_Factory(duration, time);
    }
    
    private DurationTracker_Factory( Provider<DurationSettings> duration, Provider<SystemTime> time ) {
        this.durationProvider = duration;
        this.timeProvider = time;
    }
    
    @Override
    public DurationTracker get() {
        DurationSettings settings = durationProvider.get();
        SystemTime time = timeProvider.get();
        return new DurationTracker(settings, time);
    }
}
