/*
 * Singleton ReportTaskFactory that creates a new HandlerReportTask for each request, passing the
 * handler, sink, clock and log timestamp through unchanged.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class HandlerReportTaskFactory implements ReportTaskFactory {

    @Inject
    public HandlerReportTaskFactory() {
    }
    
    @Override
    public ReportTask create(Handler handler, ReportSink sink, SystemTime time, long logTimestamp) {
        return new HandlerReportTask(handler, sink, time, logTimestamp);
    }

}
