package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.util.JsonWriter;

import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.JsonReport;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

/**
 * The daily usage report: the report metadata and the user's report ids, sent as JSON to the
 * usage report URL of the local config (set by configureUsageReportUrl).
 */
public class DailyUsageReportFactory implements IReportFactory {

    public static final String ID = "DailyUsageReportFactory";
    private static final int DATA_VERSION = 1;

    private final NestedScrollingSetting metaData;
    private final GeofenceConfig config;
    private final ReportIDCreator reportIdCreator;
    private final ActivityUpdater activityUpdater;
    private final Context context;

    public DailyUsageReportFactory(NestedScrollingSetting metaData, GeofenceConfig config, ReportIDCreator reportIdCreator, ActivityUpdater activityUpdater, Context context) {
        this.metaData = metaData;
        this.config = config;
        this.reportIdCreator = reportIdCreator;
        this.activityUpdater = activityUpdater;
        this.context = context;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public Report generate() throws IOException {
        StringWriter data = new StringWriter();
        JsonWriter writer = new JsonWriter(data);
        writer.beginObject();
        metaData.writeReportMetaData(writer);
        writer.name("DataVersion").value(DATA_VERSION);
        writer.name("UserAID").value(reportIdCreator.getUserAID());
        writer.name("UUID").value(reportIdCreator.getUniqueUserId());
        writer.endObject();
        writer.close();

        JsonReport report = new JsonReport(String.format(Locale.ENGLISH, "%s/v%d", config.localConfig().getReportUsageUrl(), DATA_VERSION));
        report.setData(data.toString());
        return report;
    }
}
