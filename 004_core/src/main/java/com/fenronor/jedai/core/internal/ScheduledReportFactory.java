package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.util.JsonWriter;

import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.reporter.StreamReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * The scheduled report of the user's typical week (the core's own schedule report; the schedule
 * plug-in sends the same report through its own inventory): the weekday and weekend schedules,
 * written as gzipped JSON to a file that the report streams to the user-schedule report URL.
 */
public class ScheduledReportFactory implements IReportFactory {

    private static final JedAILogger logger = JedAILogger.getLogger(ScheduledReportFactory.class);

    private static final String ID = "ScheduleReportFactory";
    private static final int DATA_VERSION = 1;

    private static final int MINIMUM_SHARE = 20;
    private static final int RESOLUTION = 10;
    private static final int SLOT_INTERVAL = 30;
    private static final boolean DO_GLUE = true;

    private final Context context;
    private final NestedScrollingSetting metaData;
    private final ReportIDCreator reportIdCreator;
    private final JedAISchedule schedule;
    private final GeofenceConfig config;
    private final PrivacyChecker privacyChecker;

    public ScheduledReportFactory(Context context, NestedScrollingSetting metaData, ReportIDCreator reportIdCreator, JedAISchedule schedule, GeofenceConfig config, PrivacyChecker privacyChecker) {
        this.context = context;
        this.metaData = metaData;
        this.reportIdCreator = reportIdCreator;
        this.schedule = schedule;
        this.config = config;
        this.privacyChecker = privacyChecker;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public Report generate() throws IOException {
        String url = String.format(Locale.ENGLISH, "%s/v%d", config.sdkConfig().getFenronorDefaultConfig().getReport().getUserSchedule().getUrl(), DATA_VERSION);
        JedAIWeekData weekData = JedAIWeekData.getInstance();
        JSONArray weekdays;
        JSONArray weekends;
        try {
            weekdays = schedule.getSchedule(weekData.getSQLiteWorkweekBegin(), weekData.getSQLiteWorkweekEnd(), MINIMUM_SHARE, RESOLUTION, SLOT_INTERVAL, DO_GLUE).toJson();
            weekends = schedule.getSchedule(weekData.getSQLiteWeekendBegin(), weekData.getSQLiteWeekendEnd(), MINIMUM_SHARE, RESOLUTION, SLOT_INTERVAL, DO_GLUE).toJson();
        } catch (JSONException e) {
            logger.error(e, "schedule report: the schedule could not be turned into JSON");
            return null;
        }

        File reportFile = new File(context.getFilesDir(), String.format(Locale.ENGLISH, "%s-%s.gz", ID, new SimpleDateFormat("yyMMdd-HHmmss.SSS", Locale.ENGLISH).format(new Date())));
        try (JsonWriter writer = new JsonWriter(new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(reportFile)))))) {
            writer.beginObject();
            if (privacyChecker.hasGlobalPrivacy()) {
                metaData.writeAnonymizedReportMetaData(writer);
            } else {
                metaData.writeReportMetaData(writer);
            }
            writer.name("DataVersion").value(DATA_VERSION);
            writer.name("UserAID").value(reportIdCreator.getUserAID());
            writer.name("UUID").value(reportIdCreator.getUniqueUserId());
            writer.name("ScheduleWeekdays");
            writeCells(writer, weekdays);
            writer.name("ScheduleWeekends");
            writeCells(writer, weekends);
            writer.endObject();
        } catch (JSONException e) {
            logger.error(e, "schedule report: a schedule cell could not be read");
            return null;
        }
        return new StreamReport(url, reportFile.getAbsolutePath());
    }

    // Writes each cell object of the schedule with its plain values; null values are written as null.
    private static void writeCells(JsonWriter writer, JSONArray cells) throws IOException, JSONException {
        writer.beginArray();
        for (int i = 0; i < cells.length(); i++) {
            JSONObject cell = cells.getJSONObject(i);
            writer.beginObject();
            Iterator<String> keys = cell.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = cell.get(key);
                if (value == null || JSONObject.NULL.equals(value)) {
                    writer.name(key).nullValue();
                } else if (value instanceof String) {
                    writer.name(key).value((String) value);
                } else if (value instanceof Boolean) {
                    writer.name(key).value((Boolean) value);
                } else if (value instanceof Float || value instanceof Double) {
                    writer.name(key).value(((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    writer.name(key).value(((Number) value).longValue());
                }
            }
            writer.endObject();
        }
        writer.endArray();
    }
}
