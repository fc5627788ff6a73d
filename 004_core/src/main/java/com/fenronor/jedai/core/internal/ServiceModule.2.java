/*
 * Dagger module with two singleton bindings: it maps the JedAISchedule interface to
 * JedAIScheduleImpl, and it builds a HomeOfficeClusterManager from the database helper, cluster
 * calculator and system time, so each component shares one instance of each.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ServiceModule {

    @Provides
    @Singleton
    public final JedAISchedule provideSchedule(JedAIScheduleImpl scheduler) {
        return scheduler;
    }

    @Provides
    @Singleton
    public final HomeOfficeClusterManager provideErrorString(JedAIDatabaseHelper dbHelper, HomeOfficeClusterCalculator homeOfficeClusterCalculator, SystemTime systemTime) {
        return new HomeOfficeClusterManager(dbHelper, homeOfficeClusterCalculator, systemTime);
    }
}
