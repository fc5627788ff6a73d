package com.fenronor.jedai.plugin.schedule;

import android.util.JsonWriter;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.StreamReport;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report factory for the scheduler plugin schedule report
 */
public class ScheduleReportFactory implements IReportFactory {

  public static final String id = "ScheduleReportFactory";
  private static final JedAILogger sLogger = JedAILogger.getLogger(ScheduleReportFactory.class);

  /**
   * The same value is sent as the DataVersion field and appended to the report URL, so the two
   * always match.
   */
  public static final int CURRENT_DATA_VERSION = 1;

  private static final int MINIMUM_SHARE = 20;
  private static final int RESOLUTION = 10;
  private static final int SLOT_INTERVAL = 30;
  private static final boolean DO_GLUE = true;

  private static final String DATA_VERSION = "DataVersion";
  private static final String USER_AID = "UserAID";
  private static final String UUID_KEY = "UUID";

  private static final String SCHEDULE_WEEKDAYS = "ScheduleWeekdays";
  private static final String SCHEDULE_WEEKENDS = "ScheduleWeekends";

  private final JedAISchedule mJedAISchedule;
  private final JedAIApiInternal mJedAIApiInternal;
  private String mReportUrl;

  public ScheduleReportFactory(JedAISchedule jedAISchedule, JedAIApiInternal jedAIApiInternal) {
    mJedAISchedule = jedAISchedule;
    mJedAIApiInternal = jedAIApiInternal;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public StreamReport generate() throws IOException {
    String filePath = writeToFile();
    if (filePath == null) {
      sLogger.fine("no new data to add to Visits Historical Report");
      return null;
    }
    return new StreamReport(mReportUrl, filePath);
  }

  public void setReportUrl(String reportUrl) {
    // Appends the data version to the base URL, so "base" becomes "base/v1"; Locale.ENGLISH keeps
    // the digit ASCII on any device locale.
    this.mReportUrl = String.format(Locale.ENGLISH, "%s/v%d", reportUrl, CURRENT_DATA_VERSION);
  }

  private String writeToFile() throws IOException {

    File reportFile = createReportFile();
    FileOutputStream fileOutputStream = new FileOutputStream(reportFile);
    GZIPOutputStream gzipOutputStream = new GZIPOutputStream(fileOutputStream);
    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(gzipOutputStream);
    BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
    JsonWriter writer = new JsonWriter(bufferedWriter);

    JedAIWeekData weekData = JedAIWeekData.getInstance();
    try {
      // Both lists use the same threshold settings. Only the first date range differs; the second
      // range is the workweek in both calls.
      JSONArray scheduleWeekdays = mJedAISchedule.getEventsJSON(weekData.getSQLiteWorkweekBegin(), weekData.getSQLiteWorkweekEnd(), weekData.getSQLiteWorkweekBegin(), weekData.getSQLiteWorkweekEnd(), MINIMUM_SHARE, RESOLUTION, SLOT_INTERVAL, DO_GLUE);
      JSONArray scheduleWeekends = mJedAISchedule.getEventsJSON(weekData.getSQLiteWeekendBegin(), weekData.getSQLiteWeekendEnd(), weekData.getSQLiteWorkweekBegin(), weekData.getSQLiteWorkweekEnd(), MINIMUM_SHARE, RESOLUTION, SLOT_INTERVAL, DO_GLUE);
      writer.beginObject();

      // Shared metadata goes first inside the top-level object, ahead of the version and user ID
      // fields.
      mJedAIApiInternal.writeReportMetaData(writer);
      String userAID = mJedAIApiInternal.getReportIDCreator().getUserAID();
      writer.name(DATA_VERSION).value(CURRENT_DATA_VERSION);
      writer.name(USER_AID).value(userAID);
      writer.name(UUID_KEY).value(mJedAIApiInternal.getReportIDCreator().getUniqueUserId());

      writer.name(SCHEDULE_WEEKDAYS);
      writer.beginArray();
      writeScheduleArray(writer, scheduleWeekdays);
      writer.endArray();

      writer.name(SCHEDULE_WEEKENDS);
      writer.beginArray();
      writeScheduleArray(writer, scheduleWeekends);
      writer.endArray();

      writer.endObject();
    } catch (IOException | JSONException e) {
      e.printStackTrace();
    }
    // Closing the outermost writer flushes buffered text down the chain and writes the gzip
    // trailer. The later closes find their streams already closed.
    bufferedWriter.close();
    outputStreamWriter.close();
    gzipOutputStream.close();
    fileOutputStream.close();

    return reportFile.getAbsolutePath();
  }

  /**
   * Every element must be a JSONObject, or the JSONException escapes to the caller. Values that
   * are not strings, booleans, Integer, Long, Float or Double are skipped, and so is their key.
   */
  private void writeScheduleArray(JsonWriter writer, JSONArray scheduleArray) throws JSONException, IOException {
    for (int i = 0; i < scheduleArray.length(); i++) {
      JSONObject jsonObject = scheduleArray.getJSONObject(i);
      writer.beginObject();
      Iterator<String> iter = jsonObject.keys();
      while (iter.hasNext()) {
        String key = iter.next();
        try {
          Object value = jsonObject.get(key);
          if (value != null && !JSONObject.NULL.equals(value)) {
            if (value instanceof String) {
              writer.name(key)
                      .value((String) value);
            }
            else if (value instanceof Boolean) {
              boolean boolToUse = (boolean)value;
              writer.name(key)
                      .value(boolToUse);
            }
            else if (value instanceof Float || value instanceof Double) {
              double doubleToUse = ((Number)value).doubleValue();
              writer.name(key)
                      .value(doubleToUse);
            }
            else if (value instanceof Long || value instanceof Integer) {
              long longToUse = ((Number)value).longValue();
              writer.name(key)
                      .value(longToUse);
            }
          }
          else {
            writer.name(key)
                    .nullValue();
          }
        } catch (JSONException e) {
          sLogger.error("Exception thrown when writing schedule report json: {0}", e.getMessage());
        }
      }
      writer.endObject();
    }
  }

  private File createReportFile() {
    // A millisecond timestamp names the file; a second report within the same millisecond would
    // overwrite it.
    String reportFilePath = String.format(Locale.ENGLISH, "%s/%s-%s.gz", mJedAISchedule.getContext()
            .getFilesDir(), ScheduleReportFactory.id, getDateString());
    return new File(reportFilePath);
  }

  private String getDateString() {
    Date date = new Date();
    DateFormat dateFormat = new SimpleDateFormat("yyMMdd-HHmmss.SSS", Locale.ENGLISH);
    return dateFormat.format(date);
  }
}
