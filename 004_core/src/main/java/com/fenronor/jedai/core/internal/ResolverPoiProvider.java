package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.contracts.LocationHistoryContract;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote resolver smart POI service: JedAISmartPoi tells it all about a visit
 * (ResolveRequestBody, from the records this class reads out of the SDK database) and it answers
 * with the visit's POIs, best first. The service's URL is the argument "url"; "provider" names it
 * (the algorithm type's name by default).
 */
public class ResolverPoiProvider extends SmartPoiProvider {

    public static final JedAILogger sLogger = JedAILogger.getLogger(ResolverPoiProvider.class);

    /** How far from the visit's place a location fix may be and count as one of the place. */
    private static final double PLACE_RADIUS_M = 100;
    private static final double METERS_PER_DEGREE = 111_320;
    private static final int MAX_PLACE_RECORDS = 50;
    private static final long RECENT_PERIOD_MS = 15 * 60 * 1000L;
    private static final int MAX_PREVIOUS_VISITS = 5;

    @NonNull
    public final Settings settings = new Settings();
    @NonNull
    public final JedAIApiInternal internalApi;
    @NonNull
    public final String clientName;
    @NonNull
    public final String clientVersion;
    @NonNull
    public final String providerName;

    private List<Poi> mLastPois = new ArrayList<>();

    public ResolverPoiProvider(@NonNull Context context, @NonNull JedAIApiInternal api, @NonNull ServiceInfo serviceInfo,
                               @NonNull JedAISmartPoi smartPoi, @NonNull SmartPoiAlgorithmType algorithmType) {
        super(context, api, serviceInfo, smartPoi, algorithmType);
        internalApi = api;
        clientName = context.getPackageName();
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(clientName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            sLogger.warning("no package information for " + clientName);
        }
        clientVersion = version == null ? "" : version;
        String provider = serviceInfo.getArg("provider");
        providerName = provider == null ? algorithmType.name() : provider;
    }

    /**
     * The texts this service logs and sends are read from this class's string table, which is
     * empty in this build (the encoded texts are not in the source), so every entry is the empty
     * text.
     */
    @NonNull
    public static String decode(int offset, char key, int length) {
        return "";
    }

    /**
     * @return the id of the location fix nearest to the place (within 100 m), or -1 when there is
     * none
     */
    public long findLocationId(double latitude, double longitude) {
        SQLiteDatabase database = jedAIApi.getJedAIDb();
        if (database == null) {
            return -1L;
        }
        double latitudeOffset = PLACE_RADIUS_M / METERS_PER_DEGREE;
        double longitudeOffset = PLACE_RADIUS_M / (METERS_PER_DEGREE * Math.max(Math.cos(Math.toRadians(latitude)), 0.01));
        String lat = LocationHistoryContract.COLUMN_NAME_LATITUDE;
        String lon = LocationHistoryContract.COLUMN_NAME_LONGITUDE;
        try (Cursor cursor = database.rawQuery("SELECT " + LocationHistoryContract._ID + " FROM "
                        + LocationHistoryContract.TABLE_NAME + " WHERE " + lat + " BETWEEN ? AND ? AND " + lon
                        + " BETWEEN ? AND ? ORDER BY (" + lat + " - ?) * (" + lat + " - ?) + (" + lon + " - ?) * ("
                        + lon + " - ?) LIMIT 1",
                new String[]{String.valueOf(latitude - latitudeOffset), String.valueOf(latitude + latitudeOffset),
                        String.valueOf(longitude - longitudeOffset), String.valueOf(longitude + longitudeOffset),
                        String.valueOf(latitude), String.valueOf(latitude), String.valueOf(longitude),
                        String.valueOf(longitude)})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        }
    }

    /**
     * @return the location fixes at the place of the fix with the id (within 100 m of it), latest
     * first, at most 50
     */
    @NonNull
    public List<JSONObject> getLocationRecords(long locationId) {
        SQLiteDatabase database = jedAIApi.getJedAIDb();
        if (database == null) {
            return new ArrayList<>();
        }
        double latitude;
        double longitude;
        try (Cursor cursor = database.query(LocationHistoryContract.TABLE_NAME,
                new String[]{LocationHistoryContract.COLUMN_NAME_LATITUDE, LocationHistoryContract.COLUMN_NAME_LONGITUDE},
                LocationHistoryContract._ID + " = ?", new String[]{String.valueOf(locationId)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return new ArrayList<>();
            }
            latitude = cursor.getDouble(0);
            longitude = cursor.getDouble(1);
        }
        double latitudeOffset = PLACE_RADIUS_M / METERS_PER_DEGREE;
        double longitudeOffset = PLACE_RADIUS_M / (METERS_PER_DEGREE * Math.max(Math.cos(Math.toRadians(latitude)), 0.01));
        return readLocations(database, LocationHistoryContract.COLUMN_NAME_LATITUDE + " BETWEEN ? AND ? AND "
                        + LocationHistoryContract.COLUMN_NAME_LONGITUDE + " BETWEEN ? AND ?",
                new String[]{String.valueOf(latitude - latitudeOffset), String.valueOf(latitude + latitudeOffset),
                        String.valueOf(longitude - longitudeOffset), String.valueOf(longitude + longitudeOffset)},
                String.valueOf(MAX_PLACE_RECORDS));
    }

    /**
     * @return the location fixes of the 15 minutes before the visit's start (the way there), latest
     * first
     */
    @NonNull
    public List<JSONObject> getRecentRecords(long startTime) {
        SQLiteDatabase database = jedAIApi.getJedAIDb();
        if (database == null) {
            return new ArrayList<>();
        }
        return readLocations(database, LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " >= ? AND "
                        + LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " < ?",
                new String[]{String.valueOf(startTime - RECENT_PERIOD_MS), String.valueOf(startTime)}, null);
    }

    /**
     * @return the last five visits that began before the visit's start, latest first
     */
    @NonNull
    public List<JSONObject> getPreviousRecords(long startTime) {
        List<JSONObject> records = new ArrayList<>();
        SQLiteDatabase database = jedAIApi.getJedAIDb();
        if (database == null) {
            return records;
        }
        try (Cursor cursor = database.query(VisitContract.TABLE_NAME,
                new String[]{VisitContract.COLUMN_ENTER_TIMESTAMP, VisitContract.COLUMN_EXIT_TIMESTAMP,
                        VisitContract.COLUMN_LATITUDE, VisitContract.COLUMN_LONGITUDE, VisitContract.COLUMN_POI_ID},
                VisitContract.COLUMN_ENTER_TIMESTAMP + " < ?", new String[]{String.valueOf(startTime)},
                null, null, VisitContract.COLUMN_ENTER_TIMESTAMP + " DESC", String.valueOf(MAX_PREVIOUS_VISITS))) {
            while (cursor.moveToNext()) {
                records.add(new JSONObject()
                        .put("enter", cursor.getLong(0))
                        .put("exit", cursor.getLong(1))
                        .put("latitude", cursor.getDouble(2))
                        .put("longitude", cursor.getDouble(3))
                        .put("poiId", cursor.isNull(4) ? JSONObject.NULL : cursor.getString(4)));
            }
        } catch (JSONException e) {
            sLogger.error(e, "could not write a previous visit");
        }
        return records;
    }

    /**
     * @return for a visit's start nothing; for its end what the resolver answered at its start
     */
    @NonNull
    public synchronized ResolveResult buildResolveResult(boolean isStart) {
        if (isStart) {
            mLastPois = new ArrayList<>();
        }
        return new ResolveResult(mLastPois);
    }

    /**
     * @return the text sent to the resolver: the request body under the name of this service
     */
    @NonNull
    public String serialize(@NonNull String body) {
        try {
            return new JSONObject().put("provider", providerName).put("request", new JSONObject(body)).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * @return the resolver's answer, or null when it gave none
     */
    @Nullable
    public String fetchJson(@NonNull String request) {
        return post(request);
    }

    /**
     * @return the POIs of the resolver's answer, best first; they are what the visit's end is sent
     * with
     */
    @NonNull
    public synchronized List<Poi> parseResponse(@Nullable String response) {
        List<Poi> pois = parsePois(response);
        mLastPois = pois;
        return pois;
    }

    private static List<JSONObject> readLocations(SQLiteDatabase database, String selection, String[] args,
                                                  @Nullable String limit) {
        List<JSONObject> records = new ArrayList<>();
        try (Cursor cursor = database.query(LocationHistoryContract.TABLE_NAME,
                new String[]{LocationHistoryContract.COLUMN_NAME_LOCATION_TIME, LocationHistoryContract.COLUMN_NAME_LATITUDE,
                        LocationHistoryContract.COLUMN_NAME_LONGITUDE, LocationHistoryContract.COLUMN_NAME_ACCURACY,
                        LocationHistoryContract.COLUMN_NAME_PROVIDER},
                selection, args, null, null, LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " DESC", limit)) {
            while (cursor.moveToNext()) {
                records.add(new JSONObject()
                        .put("time", cursor.getLong(0))
                        .put("latitude", cursor.getDouble(1))
                        .put("longitude", cursor.getDouble(2))
                        .put("accuracy", cursor.getDouble(3))
                        .put("provider", cursor.isNull(4) ? JSONObject.NULL : cursor.getString(4)));
            }
        } catch (JSONException e) {
            sLogger.error(e, "could not write a location fix");
        }
        return records;
    }

    /**
     * The device's network state the resolver is told about.
     */
    public static class Settings {

        /**
         * @return whether the device is roaming
         */
        public boolean readFlag(@NonNull Context context) {
            TelephonyManager telephonyManager = telephony(context);
            return telephonyManager != null && telephonyManager.isNetworkRoaming();
        }

        /**
         * @return the country of the network the device is on
         */
        @Nullable
        public String readPrimaryValue(@NonNull Context context) {
            TelephonyManager telephonyManager = telephony(context);
            return telephonyManager == null ? null : telephonyManager.getNetworkCountryIso();
        }

        /**
         * @return the country of the device's SIM
         */
        @Nullable
        public String readSecondaryValue(@NonNull Context context) {
            TelephonyManager telephonyManager = telephony(context);
            return telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        }

        @Nullable
        private static TelephonyManager telephony(Context context) {
            return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
    }
}
