/*
 * Dagger module that provides one app-wide ReportSink, backed by DefaultReportSink and built from
 * the context, the sink config and the system time source.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ReportSinkModule {

    @Provides
    @Singleton
    public final ReportSink provideReportSink(Context context, ReportSinkConfig config, SystemTime time) {
        return new DefaultReportSink(context, config, time);
    }
}
