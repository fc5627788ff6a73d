package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.StreamReport;

import java.io.IOException;
import java.util.Locale;

/**
 * The scheduled historical activities report: the stored activity data, gzipped, sent to the
 * activities historical report URL (as StreamReportFactory does for visits and
 * HistoricalReportFactory for locations).
 */
public class SizeReportFactory implements IReportFactory {

    private static final JedAILogger logger = JedAILogger.getLogger(SizeReportFactory.class);

    private static final String ID = "ActivitiesHistoricalReportFactory";
    private static final String REPORT_KEY = "activities";
    private static final int DATA_VERSION = 1;

    private final GeofenceConfig configSource;
    private final TransitionGroup reportStore;

    public SizeReportFactory(final GeofenceConfig configSource, final TransitionGroup reportStore) {
        this.configSource = configSource;
        this.reportStore = reportStore;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public Report generate() throws IOException {
        String url = String.format(Locale.ENGLISH, "%s/v%d", configSource.sdkConfig().getFenronorDefaultConfig().getReport().getActivities().getHistorical().getUrl(), DATA_VERSION);
        String content = reportStore.read(REPORT_KEY);
        if (content == null) {
            logger.fine("no new data to add to the activities historical report");
            return null;
        }
        return new StreamReport(url, content, true);
    }
}
