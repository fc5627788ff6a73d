package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

/**
 * Stand-in for the missing analytics report factory (report id "AnalyticsReportFactory", sent to
 * the analytics report URL of the config). Its payload, the analytics gathered through the
 * ReportSink and the in-vehicle and activity state, is not in the tree yet, so it generates no
 * report for now.
 */
public class PlacesReportFactory implements IReportFactory {

    private static final JedAILogger logger = JedAILogger.getLogger(PlacesReportFactory.class);

    private static final String ID = "AnalyticsReportFactory";

    private final Context context;
    private final ReportSink reportSink;
    private final SystemTime systemTime;
    private final ReportIDCreator reportIdCreator;
    private final ActivityUpdater activityUpdater;
    private final NestedScrollingSetting metaData;
    private final GeofenceConfig config;
    private final InVehicleLocationRate inVehicleLocationRate;

    public PlacesReportFactory(Context context, ReportSink reportSink, SystemTime systemTime, ReportIDCreator reportIdCreator, ActivityUpdater activityUpdater, NestedScrollingSetting metaData, GeofenceConfig config, InVehicleLocationRate inVehicleLocationRate) {
        this.context = context;
        this.reportSink = reportSink;
        this.systemTime = systemTime;
        this.reportIdCreator = reportIdCreator;
        this.activityUpdater = activityUpdater;
        this.metaData = metaData;
        this.config = config;
        this.inVehicleLocationRate = inVehicleLocationRate;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public Report generate() {
        logger.warning("analytics report: its payload is not available yet, no report is sent");
        return null;
    }
}
