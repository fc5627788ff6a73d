package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

/**
 * Stand-in for the missing microsegments report factory (sent to the microsegments report URL of
 * the config). Its payload, the stats of the microsegments the config includes, read through the
 * stats database (DatabaseHelper, implemented by StatsDatabaseManager), is not in the build yet,
 * so it generates no report for now.
 */
public class MicrosegmentsReportFactory implements IReportFactory {

    private static final JedAILogger logger = JedAILogger.getLogger(MicrosegmentsReportFactory.class);

    private static final String ID = "MicrosegmentsReportFactory";

    private final Context context;
    private final NestedScrollingSetting metaData;
    private final ReportIDCreator reportIdCreator;
    private final DatabaseHelper statsDatabase;
    private final GeofenceConfig config;
    private final ISharedPreferencesFactory preferences;

    public MicrosegmentsReportFactory(Context context, NestedScrollingSetting metaData, ReportIDCreator reportIdCreator, DatabaseHelper statsDatabase, GeofenceConfig config, ISharedPreferencesFactory preferences) {
        this.context = context;
        this.metaData = metaData;
        this.reportIdCreator = reportIdCreator;
        this.statsDatabase = statsDatabase;
        this.config = config;
        this.preferences = preferences;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public Report generate() {
        logger.warning("microsegments report: its payload is not available yet, no report is sent");
        return null;
    }
}
