/*
 * Rates how often the user flies abroad, using the profile database's visit and location tables.
 * generate first counts visits outside the home cluster's country. Only if there are some does it
 * load home-country airport visits in time order. For each of these it checks whether any location
 * fix fell abroad before the next airport entry, or within two weeks after the last one. Each
 * window with such a fix counts as one international flight, and updateInnerState turns that count
 * into the score, grade and criteria fields. The overridden getters and addSpecificProfileData
 * expose those fields to BaseProfile's generate.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrequentFlyerProfile extends BaseProfile {
    public static final String PROFILE_NAME = "Frequent Flyer";

    /**
     * The single parameter is the home country, compared case-insensitively, so the count is
     * visits recorded in any other country.
     */
    private final String FOREIGN_COUNTRY_VISITS_NUMBER_REQUEST = "select count(*) from Visit where lower(NetCountry) <> lower(?) and NetCountry >0";
    /**
     * The equality in WHERE drops visits with no matching POI row, so this LEFT JOIN behaves like
     * an inner join. Ascending EnterTimestamp order matters because generate pairs each row with
     * the following one to form a time window.
     */
    private final String AIRPORTS_REQUEST = "SELECT " +
            "  Name, " +
            "  visit.Latitude as Latitude, " +
            "  visit.Longitude as Longitude, " +
            "  EnterTimestamp, " +
            "  ExitTimestamp, " +
            "  LOWER(NetCountry)" +
            " FROM " +
            "  visit " +
            "   LEFT JOIN " +
            "     VisitedPois vp" +
            " WHERE " +
            "  visit.PoiId = vp._id " +
            "   AND LOWER(Type) IN " +
            "   (" +
            "      'airport'," +
            "      'aeroway'" +
            "   )" +
            "   AND EnterTimestamp > 0 " +
            "   AND LOWER(NetCountry) == LOWER(?)" +
            " ORDER BY " +
            "  EnterTimestamp ASC";
    /**
     * Both bounds are exclusive epoch milliseconds; dividing by 1000 gives the seconds that
     * 'unixepoch' expects. The integer part of a Julian day changes at noon UTC, so each group
     * spans noon to noon UTC. Two foreign fixes inside the same such span count as one day.
     */
    private final String DAYS_ABROAD_REQUEST = "WITH daysAbroad AS (" +
            "   SELECT " +
            "     CAST(strftime('%J', DATETIME((LocationTime) / 1000, 'unixepoch')) AS INTEGER) dayOfLoc " +
            "   FROM " +
            "     Location " +
            "   WHERE " +
            "     LOWER(NetCountry) != LOWER(?) " +
            "      AND LocationTime > ? " +
            "      AND LocationTime < ? " +
            "   GROUP BY " +
            "     dayOfLoc" +
            ")" +
            "SELECT " +
            "  COUNT(*)" +
            " FROM " +
            "  daysAbroad";

    /**
     * Explanation texts shown to the user; updateInnerState adds one of them to mCriteria for each
     * result.
     */
    private static final String NON_FLYER_CRITERIA = "Because you have not flown within the year";
    private static final String BRONZE_FLIGHTS_PER_YEAR_CRITERIA = "Because you've flown 1-4 times throughout the year";
    private static final String GOLD_FLIGHTS_PER_YEAR_CRITERIA = "Because you've flown 5+ times throughout the year";
    private static final String ADDITIONAL_INFO_INTERNATIONAL_FLYER = "International Flyer - Because you have traveled overseas";
    private static final String NON_FLYER_SCORE = "Non-Flyer";
    private static final String BRONZE_SCORE = "Bronze";
    private static final String GOLD_SCORE = "Gold";

    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";
    private static final String FLIGHTS_PER_YEAR_KEY = "FlightsPerYear";
    private static final String AIRPORT_VISITS_DURATION_KEY = "AirportVisitsDuration";

    /**
     * Numeric ranks paired one-to-one with the three score labels below.
     */
    private static final int NON_FLYER_GRADE = 0;
    private static final int BRONZE_GRADE = 50;
    private static final int GOLD_GRADE = 100;

    /**
     * Result fields rebuilt from scratch by updateInnerState on every generate call.
     */
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();
    private int mFlightsPerYear;
    private long mAirportVisitsDuration;
    private int mGrade;

    @Override
    public JSONObject generate() {
        // Every query below dereferences the home cluster's country, so without one there is
        // nothing to compare against and the profile yields null instead of JSON.
        if (mProfileState.getHomeCluster() == null) {
            return null;
        }
        int foreignCountryVisitsNumber = foreignCountryVisitsNumberRequest();

        int totalInternationalFlights = 0;
        int totalDaysAbroad = 0;
        // No foreign visits at all means no flight can be found, so the airport and per-window
        // queries are skipped and the count stays 0.
        if(foreignCountryVisitsNumber > 0) {
            List<AirportData> airports = airportsRequest();
            if (airports != null) {
                int iteration = 0;
                for (AirportData airport: airports) {
                    long firstAirPortTime = airport.enterTimestamp;
                    long lastAirPortTime;
                    // Window end is the next airport entry. For entries T1, T2, T3 the windows are
                    // (T1,T2), (T2,T3) and (T3, T3+1,209,600,000 ms). The L suffix makes the final
                    // multiplication long.
                    if (iteration < airports.size() - 1) {
                        lastAirPortTime = airports.get(iteration + 1).enterTimestamp;
                    }
                    else {
                        // last airport visit: look two weeks ahead
                        lastAirPortTime = airports.get(iteration).enterTimestamp + 14*24*60*60*1000L;
                    }
                    int daysAbroad = daysAbroadRequest(firstAirPortTime, lastAirPortTime);

                    // A window counts once however many foreign days it holds; 1 day or 6 days
                    // both add a single flight.
                    if (daysAbroad > 0) {
                        totalInternationalFlights++;
                    }
                    iteration++;
                }
            }
        }

        TravelData travelData = new TravelData(totalInternationalFlights, totalDaysAbroad);
        // Replaces all result fields before super.generate reads them through the getters.
        updateInnerState(foreignCountryVisitsNumber, travelData);
        return super.generate();
    }

    @Override
    @NonNull
    public String getProfileName() {
        return PROFILE_NAME;
    }

    @Override
    protected String getScore() {
        return mScore;
    }

    @Override
    protected List<String> getCriteria() {
        return mCriteria;
    }

    @Override
    protected int getGrade() {
        return mGrade;
    }

    /**
     * Appends the AdditionalInfo array and the FlightsPerYear count to the JSON object built by
     * the base class.
     */
    @Override
    protected void addSpecificProfileData(JSONObject baseData) throws JSONException {
        JSONArray additionalInfo = new JSONArray();
        for (String data : mAdditionalInfo) {
            additionalInfo.put(data);
        }
        baseData.put(ADDITIONAL_INFO_KEY, additionalInfo);
        baseData.put(FLIGHTS_PER_YEAR_KEY, mFlightsPerYear);
    }

    /**
     * Returns 0 when the query yields no row. A SQLException is only logged, so a failing query is
     * treated like having no foreign visits. The cursor is always closed in finally.
     */
    private int foreignCountryVisitsNumberRequest() {
        Cursor cursor =  null;
        int foreignCountryVisitsNumber = 0;
        try {
            cursor = mProfileState.getDb().rawQuery(FOREIGN_COUNTRY_VISITS_NUMBER_REQUEST, new String[]{mProfileState.getHomeCluster().country});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                foreignCountryVisitsNumber = cursor.getInt(0);
            }
        }catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return foreignCountryVisitsNumber;
    }

    /**
     * Returns an empty list, never null, when there are no rows or the query fails. Rows keep the
     * query's time order.
     */
    private List<AirportData> airportsRequest() {
        Cursor cursor =  null;
        List<AirportData> airportData = new ArrayList<>();
        try {
            cursor = mProfileState.getDb().rawQuery(AIRPORTS_REQUEST, new String[]{mProfileState.getHomeCluster().country});
            if (cursor != null && cursor.getCount() > 0) {
                // A fresh cursor starts before the first row, so moveToNext visits every row,
                // starting with the first.
                while (cursor.moveToNext()) {
                    airportData.add(new AirportData(cursor));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return airportData;
    }

    /**
     * Binds the home country and both window bounds as strings for the three placeholders. Returns
     * 0 on an empty result or a logged SQLException.
     */
    private int daysAbroadRequest(long firstAirPortTime, long lastAirPortTime) {
        Cursor cursor =  null;
        int daysAbroad = 0;
        try {
            cursor = mProfileState.getDb().rawQuery(DAYS_ABROAD_REQUEST, new String[]{mProfileState.getHomeCluster().country, String.valueOf(firstAirPortTime), String.valueOf(lastAirPortTime)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                daysAbroad = cursor.getInt(0);
            }
        }catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return daysAbroad;
    }

    /**
     * Clears previous results first so repeated generate calls do not pile up criteria. Zero
     * foreign visits gives Non-Flyer. Otherwise 0–4 flights give Bronze and 5 or more give Gold.
     * For example, 3 foreign visits with 2 qualifying windows give Bronze, grade 50.
     */
    private void updateInnerState(int foreignCountryVisitsNumber, TravelData travelData) {
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mFlightsPerYear = 0;
        mGrade = 0;
        if (foreignCountryVisitsNumber == 0 || travelData == null) {
            mCriteria.add(NON_FLYER_CRITERIA);
            mScore = NON_FLYER_SCORE;
            mGrade = NON_FLYER_GRADE;
        } else {
            mFlightsPerYear = travelData.totalInternationalFlights;
            if(mFlightsPerYear <= 4) {
                mScore = BRONZE_SCORE;
                mGrade = BRONZE_GRADE;
                mCriteria.add(BRONZE_FLIGHTS_PER_YEAR_CRITERIA);
            } else {
                mScore = GOLD_SCORE;
                mGrade = GOLD_GRADE;
                mCriteria.add(GOLD_FLIGHTS_PER_YEAR_CRITERIA);
            }
        }
    }

    /**
     * One airport visit row, read by column name. The names must match the aliases in
     * AIRPORTS_REQUEST, or getColumnIndex returns -1.
     */
    private static class AirportData {
        private final String name;
        private double latitude;
        private double longitude;
        private long enterTimestamp;
        private long exitTimestamp;
        private static final String COLUMN_NAME = "Name";
        private static final String COLUMN_LATITUDE = "Latitude";
        private static final String COLUMN_LONGITUDE = "Longitude";
        private static final String COLUMN_ENTER_TIMESTAMP = "EnterTimestamp";
        private static final String COLUMN_EXIT_TIMESTAMP = "ExitTimestamp";

        AirportData(Cursor cursor) {
            name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            latitude = cursor.getDouble(cursor.getColumnIndex(COLUMN_LATITUDE));
            longitude = cursor.getDouble(cursor.getColumnIndex(COLUMN_LONGITUDE));
            enterTimestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_ENTER_TIMESTAMP));
            exitTimestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_EXIT_TIMESTAMP));
        }
    }

    /**
     * Carries the flight count from generate into updateInnerState.
     */
    private static class TravelData {
        private final int totalInternationalFlights;

        TravelData(int totalInternationalFlights, int totalDaysAbroad) {
            this.totalInternationalFlights = totalInternationalFlights;
        }
    }
}
