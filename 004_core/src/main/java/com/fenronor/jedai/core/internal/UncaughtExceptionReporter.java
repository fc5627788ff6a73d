/*
 * Handles uncaught exceptions by writing an error log and the full stack trace, reporting the
 * exception through JedAIApiComponent, and then passing it to the handler that was the default
 * when this object was built.
 */
package com.fenronor.jedai.core.internal;

import android.util.Log;
import android.webkit.URLUtil;

import java.util.Locale;

import javax.inject.Inject;

public final class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
    private JedAIApiComponent apiComponent;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Thread.UncaughtExceptionHandler handler = this;

    @Inject
    public UncaughtExceptionReporter(JedAIApiComponent apiComponent) {
        this.apiComponent = apiComponent;
        // Saved at construction, so the handler chained to is the one that was the default at that
        // moment, not any set later.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        JedAIApiComponent jedAIApiComponent = this.apiComponent;
        // Logs through the component's shared logger before anything else, so the error is
        // recorded even if a later step throws.
        JedAIApiComponent.logger.error(ex, JedAIApiComponent.decodeString("", new int[]{}, !URLUtil.isValidUrl((String) null)).intern());
        String stackTrace = Log.getStackTraceString(ex);
        // The stack trace is passed as an argument so that a '%' in it is printed as is.
        Log.println(6, JedAIApiComponent.logSettings.tag, String.format(Locale.ENGLISH, "%s", stackTrace));
        // Reported as UNCAUGHT_EXCEPTION before delegating, because the default handler may end
        // the process, and work placed after it might not run.
        jedAIApiComponent.reportException(ex, ReportPayload.EventType.UNCAUGHT_EXCEPTION, false);
        this.defaultHandler.uncaughtException(thread, ex);
    }
}
