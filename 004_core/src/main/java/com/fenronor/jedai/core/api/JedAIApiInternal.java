/*
 * Extends the public JedAIApi with operations for the SDK's own modules: reading and refreshing
 * config, building and scheduling reports, forcing recalculations and aggregation, and reading or
 * writing stats and place detector configs. Methods marked WorkerThread are meant to be called off
 * the main thread; the annotation only lets lint flag wrong calls and does not move the work
 * elsewhere. Keep marks the members that must survive code shrinking because they are reached from
 * outside this module.
 */
package com.fenronor.jedai.core.api;

import android.location.Location;
import android.util.JsonWriter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface JedAIApiInternal extends JedAIApi {
    @WorkerThread
    JedAISDKConfig getRemoteConfig();

    @WorkerThread
    @NonNull
    JedAISDKLocalConfig getLocalConfig();

    void forceConfigUpdate();

    @WorkerThread
    ReportIDCreator getReportIDCreator();

    /**
     * Both metadata writers write into the given JsonWriter and pass its IOException on to the
     * caller, who stays in charge of opening and closing the writer.
     */
    void writeReportMetaData(@NonNull JsonWriter jsonWriter) throws IOException;

    @Keep
    void writeAnonymizedReportMetaData(@NonNull JsonWriter out) throws IOException;

    void addReportsInventory(@NonNull IScheduledReportsInventory inventory);

    /**
     * scheduleReport and cancelReport take the same triggeredBy string, so a cancel has to pass
     * the exact value that was used when the report was scheduled.
     */
    void scheduleReport(@NonNull String triggeredBy);

    @Keep
    void sendRealtimeReport(@Nullable IReportFactory reportFactory);

    void cancelReport(@NonNull String triggeredBy);

    void forceReportSend();

    /**
     * Both recalculation calls take a start and end time pair that bounds the range to recompute.
     */
    void forceFlightRecalculation(long startTime, long endTime);

    void forceTransportationTypesRecalculation(long startTime, long endtTime);

    void startPlayback(PlaybackStateListener listener);

    /**
     * Listeners are added and removed as the same object, so a caller must keep its reference in
     * order to unregister it.
     */
    void addConfigListener(ConfigListener configListener);

    void removeConfigListener(ConfigListener configListener);

    void forceClustering();

    @WorkerThread
    List<TripModel> getTripsByRange(long startTime, long endTime);

    @Keep
    @WorkerThread
    void forceStatsUpdate();

    @WorkerThread
    @Keep
    void aggregate();

    @WorkerThread
    @Keep
    void resetAggregations();

    @WorkerThread
    @Keep
    JedAIDatabaseHelper getJedAIDatabaseHelper();

    @Keep
    void addPlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configs);

    @Keep
    void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configs);

    /**
     * resetDb is a boxed Boolean, so it can be null, unlike the primitive flag type.
     */
    @Keep
    void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configs, Boolean resetDb);

    @Keep
    String getApiKeyInternal();

    @Nullable
    @Keep
    Location getLocationFromId(long l);

    /**
     * The two getStats overloads differ only in selecting the stats by a Stats.Type value or by an
     * activity type string; the value bounds and time range may be null.
     */
    @Keep
    Stats getStats(@NonNull Stats.Type type, @Nullable String startValue, @Nullable String endValue, @Nullable TimeRange range, long date);

    @Keep
    Stats getStats(@NonNull String activityType, @Nullable String startValue, @Nullable String endValue, @Nullable TimeRange range, long date);

    /**
     * Returns every stored stats entry for the type within the range, keyed by its string index.
     */
    @Keep
    Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type type, @Nullable TimeRange range, long date);

    @Keep
    Map<String, Stats> getAllStatsWithIndexes(@NonNull String activityType, @Nullable TimeRange range, long date);

    /**
     * The three setStats overloads differ only in the second parameter type, String, Double or
     * Integer, so a literal null in that place does not compile as ambiguous and needs a cast to
     * pick one.
     */
    @Keep
    void setStats(@NonNull Stats.Type type, @Nullable String startValue, @Nullable String endValue, @Nullable String timestamp);

    @Keep
    void setStats(@NonNull Stats.Type type, @Nullable Double distance, @Nullable String index, @Nullable String timestamp);

    @Keep
    void setStats(@NonNull Stats.Type type, @NonNull Integer value, @Nullable String index, @Nullable String timestamp);
}
