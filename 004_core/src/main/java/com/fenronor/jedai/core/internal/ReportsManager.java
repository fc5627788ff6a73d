package com.fenronor.jedai.core.internal;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.network.INetworkFactory;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.Report;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

/**
 * The SDK's reports (the missing implementation of setPaddingRelative, through which setActivated
 * sends the realtime visit reports). Reports are scheduled by id (ScheduledReportsRegistry); the
 * inventories registered give their factories, the SDK's own inventory (ReportFactoryProvider)
 * after the plug-ins'. While the reports run (setVersion() to clearVersion()), a timer pulses
 * every hour and the scheduled reports that are due go out, each once a day; PlaceV1$Manifest()
 * sends them all at once. A realtime report goes out when it is given. Every report is uploaded
 * to its URL through the network factory.
 */
@Singleton
public final class ReportsManager implements setPaddingRelative, ReportDelegate, TimerListener {

    private static final JedAILogger LOGGER = JedAILogger.getLogger(ReportsManager.class);

    /**
     * A scheduled report is sent once in this time.
     */
    public static final long REPORT_PERIOD = DateUtils.DAY_IN_MILLIS;

    /**
     * The reports due are looked for once in this time.
     */
    public static final long PULSE_PERIOD = DateUtils.HOUR_IN_MILLIS;

    private static final long UPLOAD_TIMEOUT_SECONDS = 30;

    private final ScheduledReportsRegistry registry;
    private final INetworkFactory networkFactory;
    private final extractResult timers;
    private boolean running;

    /**
     * @param inventory the SDK's own inventory, or null
     */
    public ReportsManager(@NonNull ReportActivityStore store, @NonNull ReportSink reportSink, @NonNull SystemTime systemTime,
                          @NonNull INetworkFactory networkFactory, @NonNull extractResult timers,
                          @Nullable IScheduledReportsInventory inventory) {
        this.registry = new ScheduledReportsRegistry(store, this, reportSink, systemTime);
        this.networkFactory = networkFactory;
        this.timers = timers;
        if (inventory != null) {
            registry.register(inventory);
        }
    }

    /**
     * Sends the realtime report at once.
     */
    @Override
    public void getSize1(IReportFactory fact) throws IOException {
        setVersion(fact, true);
    }

    /**
     * Generates the factory's report and sends it: while the reports run, or also when they do not
     * if forced.
     */
    @Override
    public void setVersion(IReportFactory fact, boolean force) throws IOException {
        if (fact == null) {
            return;
        }
        if (!running && !force) {
            LOGGER.fine("reports stopped, report " + fact.getId() + " not sent");
            return;
        }
        Report report = fact.generate();
        if (report == null) {
            LOGGER.fine("nothing to send in the report " + fact.getId());
            return;
        }
        if (!send(report)) {
            throw new IOException("the report " + fact.getId() + " was not sent");
        }
    }

    /**
     * Whether the reports run.
     */
    @Override
    public boolean getSize1() {
        return running;
    }

    /**
     * Runs or stops the reports.
     */
    @Override
    public void getVersion(boolean yes) {
        if (yes) {
            setVersion();
        } else {
            clearVersion();
        }
    }

    /**
     * Schedules the report.
     */
    @Override
    public void getSize1(@NonNull String reportId) {
        registry.schedule(reportId);
    }

    /**
     * Cancels the report.
     */
    @Override
    public void setVersion(@NonNull String reportId) {
        registry.cancel(reportId);
    }

    /**
     * Runs the reports: the timer looks for the reports due.
     */
    @Override
    public void setVersion() {
        running = true;
        timers.getSize1(this, PULSE_PERIOD);
    }

    /**
     * Stops the reports.
     */
    @Override
    public void clearVersion() {
        running = false;
        timers.PlaceV1$Manifest(this);
    }

    /**
     * Sends the scheduled reports that are due.
     */
    @Override
    public void getVersion() {
        registry.flush(REPORT_PERIOD, false);
    }

    @Override
    public void PlaceV1$Manifest(IScheduledReportsInventory inventory) {
        registry.register(inventory);
    }

    /**
     * Sends every scheduled report now.
     */
    @Override
    public void PlaceV1$Manifest() {
        registry.flush(REPORT_PERIOD, true);
    }

    /**
     * Cancels every scheduled report.
     */
    @Override
    public void clearSize1() {
        registry.cancelAll();
    }

    @Override
    public void pulse() {
        getVersion();
    }

    @Override
    public String getTimerCallbackName() {
        return "reports";
    }

    /**
     * Uploads the report to its URL.
     */
    @Override
    public boolean send(@NonNull Report report) {
        try {
            networkFactory.createCall(new ReportRequest(report)).execute().get(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            LOGGER.info("report sent to " + report.getUrl());
            return true;
        } catch (Exception e) {
            LOGGER.warning("report to " + report.getUrl() + " not sent: " + e);
            return false;
        }
    }
}
