/*
 * Works out how often the user goes to social places such as bars, restaurants, cafes, nightclubs
 * and cinemas, and turns that into a Low, Medium or High score. generate runs one SQLite query
 * over the Visit and VisitedPois tables and wraps its single result row in SocialData. It then
 * rebuilds the score, grade, criteria, place list and extra notes from that row before handing off
 * to the base class. Those fields are shared by generate and the getter overrides, so they hold
 * the values from the latest generate call, and addSpecificProfileData writes the place and note
 * lists into the JSON under their own keys.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialProfile extends BaseProfile {
    public static final String PROFILE_NAME = "Social";

    // Median number of social place visits per month over the recent months,
    // together with the place types seen in the median month(s).
    private final String SOCIAL_REQUEST = "WITH notNullVisits AS (-- get visits with not null poi\n" +
            " SELECT *\n" +
            "   FROM Visit\n" +
            "   WHERE PoiId IS NOT NULL and EnterTimestampLocal>0\n" +
            "   ) \n" +
            "   , visitWithType AS (-- get the poi type (bar,restaurant,fast food,cinema,cafe,nightclub,pub only ) from VisitedPois\n" +
            " SELECT v._id,\n" +
            "        v.PoiId,\n" +
            "        vp.SubType AS TYPE,\n" +
            "        EnterTimestampLocal,\n" +
            "        ExitTimestampLocal\n" +
            "   FROM notNullVisits v\n" +
            "   INNER JOIN VisitedPois vp ON vp._id = v.PoiId\n" +
            "   WHERE (vp.SubType ='bar'\n" +
            "          OR vp.SubType ='restaurant'\n" +
            "          OR vp.SubType ='fast food'\n" +
            "          OR vp.SubType ='cinema'\n" +
            "          OR vp.SubType ='cafe'\n" +
            "          OR vp.SubType ='nightclub'\n" +
            "          OR vp.SubType ='pub'\n" +
            "          OR lower(vp.Type) LIKE '%bar%'\n" +
            "          OR lower(vp.Type) LIKE '%nightclub%'\n" +
            "          OR lower(vp.Type) LIKE '%biergarten%'\n" +
            "          OR lower(vp.Type) LIKE '%cafe%'\n" +
            "          OR lower(vp.Type) LIKE '%coffee_shop%'\n" +
            "          OR lower(vp.Type) LIKE '%internet_cafe%'\n" +
            "          OR lower(vp.Type) LIKE '%restaurant%'\n" +
            "          OR lower(vp.Type) LIKE '%fast_food%'\n" +
            "          OR lower(vp.Type) LIKE '%pub%'\n" +
            "          OR lower(vp.Type) LIKE '%cinema%'\n" +
            "          OR lower(vp.Type) LIKE '%night_club%'\n" +
            "          OR lower(vp.Name) LIKE '%cafe%'\n" +
            "          OR lower(vp.Name) LIKE '%cinema%') \n" +
            "          )\n" +
            "          ,visitWithIndexAndType AS (-- add index to the events\n" +
            " SELECT\n" +
            "     (SELECT count(*)\n" +
            "      FROM visitWithType b\n" +
            "      WHERE a._id >= b._id) AS visitIndex,\n" +
            "        *\n" +
            "   FROM visitWithType a \n" +
            "   )\n" +
            "\n" +
            "   ,visitsPoisPerMonth AS (-- add week number in year\n" +
            " SELECT \n" +
            "        TYPE,\n" +
            "        cast(strftime('%J', DATE('now'))-strftime('%J', DATETIME((EnterTimestampLocal) / 1000, 'unixepoch')) as int ) julian_day,\n" +
            "        cast(strftime('%J', DATE('now'))-strftime('%J', DATETIME((EnterTimestampLocal) / 1000, 'unixepoch')) as int )/30 julian_month,\n" +
            "        min(EnterTimestampLocal) as EnterTimestampLocal,\n" +
            "        max(ExitTimestampLocal) as ExitTimestampLocal,\n" +
            "        (max(ExitTimestampLocal)-min(EnterTimestampLocal))/60/1000 as duration ,\n" +
            "        cast(strftime('%J', DATE('now'))-strftime('%J', DATETIME((EnterTimestampLocal) / 1000, 'unixepoch')) as int )/30 julian_month\n" +
            "   FROM visitWithType\n" +
            "   group by 1,2,3\n" +
            "   ) \n" +
            "   , visitsPerMonth AS (-- count events in each week\n" +
            " SELECT COUNT(*) poisInMonth,\n" +
            "        julian_month,\n" +
            "        GROUP_CONCAT(distinct TYPE) typesList\n" +
            "   FROM visitsPoisPerMonth\n" +
            "   WHERE julian_month < (SELECT julian_month FROM numOfMonthsForMedian)\n" +
            "   GROUP BY julian_month\n" +
            "   ORDER BY julian_month \n" +
            "   ) \n" +
            "  ,  numOfMonthsForMedian AS ( \n" +
            "   SELECT min(4, cast(strftime('%J', DATE('now'))-strftime('%J', DATETIME((firstTime) / 1000, 'unixepoch')) as int)/30) AS julian_month\n" +
            "   FROM\n" +
            "     (SELECT min(EnterTimestampLocal) AS firstTime\n" +
            "      FROM Visit where EnterTimestampLocal>0) \n" +
            "      ) \n" +
            "     , orderedRelevantSocialEventsPerMonth AS ( \n" +
            "      SELECT a.*,\n" +
            "\n" +
            "     ( SELECT count(*)-sum(CASE\n" +
            "                               WHEN a.julian_month>=b.julian_month\n" +
            "                                    AND a.poisInMonth=b.poisInMonth THEN 1\n" +
            "                               ELSE 0\n" +
            "                           END)\n" +
            "      FROM visitsPerMonth AS b\n" +
            "      WHERE a.poisInMonth<=b.poisInMonth) AS order_id\n" +
            "   FROM visitsPerMonth AS a\n" +
            "   ORDER BY order_id \n" +
            "   ) \n" +
            "   , indexForMedianMonths AS ( \n" +
            "   SELECT CASE\n" +
            "               WHEN (max(b.julian_month)/2+1)>count(*) THEN 0\n" +
            "               ELSE 1\n" +
            "           END AS indexForMedian\n" +
            "   FROM visitsPerMonth AS a,\n" +
            "        numOfMonthsForMedian AS b\n" +
            "        )\n" +
            "       , medianOfsocialPoisPerMonth AS( \n" +
            "        SELECT AVG (CASE\n" +
            "                    WHEN indexForMedian=0 THEN 0\n" +
            "                    WHEN indexForMedian=1\n" +
            "                         AND c.julian_month%2=1\n" +
            "                         AND a.order_id=(c.julian_month/2) THEN a.poisInMonth\n" +
            "                    WHEN indexForMedian=1\n" +
            "                         AND c.julian_month%2=0\n" +
            "                         AND (a.order_id=(c.julian_month/2)\n" +
            "                              OR a.order_id=(c.julian_month/2-1)) THEN a.poisInMonth\n" +
            "                END) AS medianOfsocialPoisPerMonth,\n" +
            "               GROUP_CONCAT (CASE\n" +
            "                        WHEN indexForMedian=0 THEN 0\n" +
            "                        WHEN indexForMedian=1\n" +
            "                             AND c.julian_month%2=1\n" +
            "                             AND a.order_id=(c.julian_month/2) THEN a.typesList\n" +
            "                        WHEN indexForMedian=1\n" +
            "                             AND c.julian_month%2=0\n" +
            "                             AND (a.order_id=(c.julian_month/2)\n" +
            "                                  OR a.order_id=(c.julian_month/2-1)) THEN a.typesList\n" +
            "                    END) AS typesListForMedianOfsocialPoisPerMonth\n" +
            "   FROM orderedRelevantSocialEventsPerMonth AS a,\n" +
            "        indexForMedianMonths AS b,\n" +
            "        numOfMonthsForMedian AS c \n" +
            "        ) \n" +
            "\n" +
            "SELECT medianOfsocialPoisPerMonth,\n" +
            "       typesListForMedianOfsocialPoisPerMonth\n" +
            "\n" +
            "FROM medianOfsocialPoisPerMonth\n";

    private static final String HIGH_MINUTES_CRITERIA = "Because you are spending 60+ minutes per social activity";
    private static final String LOW_TIMES_CRITERIA = "You go out rarely. On average up to 2 times in a month";
    private static final String MEDIUM_TIMES_CRITERIA = "You go out from time to time. On average, 3-6 times in a month";
    private static final String HIGH_TIMES_CRITERIA = "You go out frequently. On average,7+ times in a month";

    private static final String ADDITIONAL_INFO_BAR_GOER = "Bar Goer - Because when you go out to socialize you are going to a bar";
    private static final String ADDITIONAL_INFO_RESTAURANT_LOVER = "Restaurant Lover - Because when you go out to socialize you are going to a restaurant";
    private static final String ADDITIONAL_INFO_CAFE_ENTHUSIAST = "Cafe Enthusiast - Because when you go out to socialize you are going to a cafe";
    private static final String ADDITIONAL_INFO_NIGHTCLUB_LOVER = "Nightclub Lover - Because when you go out to socialize you are going to a nightclub";
    private static final String ADDITIONAL_INFO_MOVIER_GOER = "Movier Goer - Because when you go out to socialize you are going to a movie";

    private static final String PLACES_INFO_BAR = "Bar";
    private static final String PLACES_INFO_RESTAURANT = "Restaurant";
    private static final String PLACES_INFO_CAFE = "Cafe";
    private static final String PLACES_INFO_NIGHTCLUB = "Nightclub";
    private static final String PLACES_INFO_CINEMA = "Cinema";

    private static final String LOW_SCORE = "Low";
    private static final String MEDIUM_SCORE = "Medium";
    private static final String HIGH_SCORE = "High";

    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";
    private static final String PLACES_KEY = "Places";

    /**
     * Stays empty until generate runs; after that it is always one of the three score strings,
     * because every median value falls into one of the three ranges below.
     */
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();
    private final List<String> mPlaces = new ArrayList<>();
    /**
     * Paired with mScore: 0 for Low, 50 for Medium and 100 for High.
     */
    private int mGrade;

    private static final int LOW_GRADE = 0;
    private static final int MEDIUM_GRADE = 50;
    private static final int HIGH_BUTTERFLY_GRADE = 100;

    /**
     * Holds the one row the query returns: the median monthly count of social visits, and the
     * comma-joined place types of the month or months that form that median.
     */
    private static class SocialData {
        private static final String MEDIAN_OF_SOCIAL_POIS_PER_MONTH = "medianOfsocialPoisPerMonth";
        private static final String TYPES_LIST = "typesListForMedianOfsocialPoisPerMonth";
        private final long medialOfSocialPoisPerMonth;
        private final String typesList;

        SocialData(Cursor cursor) {
            // The median comes from an SQL AVG, so it can be fractional, and getLong drops the
            // fraction; for example, two middle months of 3 and 4 give 3.5, which is read as 3.
            medialOfSocialPoisPerMonth = cursor.getLong(cursor.getColumnIndex(MEDIAN_OF_SOCIAL_POIS_PER_MONTH));
            // Can hold "0" instead of types when too few months had visits; updateInnerState
            // ignores that entry because it matches no case.
            typesList = cursor.getString(cursor.getColumnIndex(TYPES_LIST));
        }
    }

    @Override
    public JSONObject generate() {
        // Null when the query gives no row or fails; updateInnerState treats that as a median of
        // zero.
        SocialData socialData = socialRequest();
        // The state must be refilled here, before delegating to the base class, because the
        // overrides below only return the stored fields.
        updateInnerState(socialData);
        return super.generate();
    }

    @NonNull
    @Override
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

    @Override
    protected void addSpecificProfileData(JSONObject baseData) throws JSONException {
        // Entries keep the order in which their types first appeared in the query result, and an
        // empty list still yields an empty array under its key.
        JSONArray additionalInfo = new JSONArray();
        for (String data : mAdditionalInfo) {
            additionalInfo.put(data);
        }
        JSONArray places = new JSONArray();
        for (String data : mPlaces) {
            places.put(data);
        }
        baseData.put(ADDITIONAL_INFO_KEY, additionalInfo);
        baseData.put(PLACES_KEY, places);
    }

    private SocialData socialRequest() {
        SocialData socialData = null;
        Cursor cursor = null;
        try {
            // The query counts, for each month bucket, the distinct type-and-day pairs of social
            // visits, where a bucket is days ago divided by 30, so bucket 0 is the last 30 days.
            // Only buckets below min(4, whole months since the first visit) are used. Buckets are
            // ranked by count in descending order; with a window of 4 the median averages ranks 1
            // and 2, and with a window of 3 it takes rank 1. If fewer buckets have visits than
            // window/2+1, the median is reported as 0.
            cursor = mProfileState.getDb().rawQuery(SOCIAL_REQUEST, null);
            if (cursor != null) {
                // An aggregate without GROUP BY yields a single row, so only the first row is
                // read.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    socialData = new SocialData(cursor);
                }
            }
        } catch (SQLException e) {
            // A failed query is only logged; the method then returns null, and the profile falls
            // to Low.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released whether the read succeeds or throws.
                cursor.close();
            }
        }
        return socialData;
    }

    private void updateInnerState(SocialData socialData) {
        // Every field is reset first, so a second generate call does not keep places or criteria
        // from the previous one.
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mPlaces.clear();
        mGrade = LOW_GRADE;

        // With buckets of 8, 5, 3 and 2 visits in a 4-month window, ranks 1 and 2 give (5+3)/2 =
        // 4, which lands in the Medium range below.
        final long medianOfPoiPerMonth = socialData != null ? socialData.medialOfSocialPoisPerMonth : 0;

        final int LOW = 1;
        final int MEDIUM = 2;
        final int HIGH = 3;

        // Stays 0 only until the if chain below, which always sets it to LOW, MEDIUM or HIGH.
        int state = 0;

        if (socialData != null && !TextUtils.isEmpty(socialData.typesList)) {
            List<String> seenTypes = new ArrayList<>();
            // The types are the SubType values of the median months; a place that matched only by
            // its Type or Name and has some other SubType reaches no case and adds nothing.
            for (String place : socialData.typesList.split(",")) {
                if (TextUtils.isEmpty(place)) continue;
                // Two median buckets can share a type, so each type is taken once.
                if (seenTypes.contains(place.toLowerCase(Locale.getDefault()))) continue;
                seenTypes.add(place.toLowerCase(Locale.getDefault()));
                // Matching uses the lowercased type, so "Bar" and "bar" count as one place, and
                // entries are added in the order of first appearance in the list.
                switch (place.toLowerCase(Locale.getDefault())) {
                    case "bar":
                        mAdditionalInfo.add(ADDITIONAL_INFO_BAR_GOER);
                        mPlaces.add(PLACES_INFO_BAR);
                        break;
                    case "restaurant":
                        mAdditionalInfo.add(ADDITIONAL_INFO_RESTAURANT_LOVER);
                        mPlaces.add(PLACES_INFO_RESTAURANT);
                        break;
                    case "cafe":
                        mAdditionalInfo.add(ADDITIONAL_INFO_CAFE_ENTHUSIAST);
                        mPlaces.add(PLACES_INFO_CAFE);
                        break;
                    case "nightclub":
                        mAdditionalInfo.add(ADDITIONAL_INFO_NIGHTCLUB_LOVER);
                        mPlaces.add(PLACES_INFO_NIGHTCLUB);
                        break;
                    case "cinema":
                        mAdditionalInfo.add(ADDITIONAL_INFO_MOVIER_GOER);
                        mPlaces.add(PLACES_INFO_CINEMA);
                        break;
                }
            }
        }

        // The ranges are 0 to 2 visits per month for Low, 3 to 6 for Medium and 7 or more for
        // High; a null result or a median of 0 lands in Low.
        if (medianOfPoiPerMonth <= 2) {
            state = LOW;
            mCriteria.add(LOW_TIMES_CRITERIA);
        } else if (medianOfPoiPerMonth <= 6) {
            state = MEDIUM;
            mCriteria.add(MEDIUM_TIMES_CRITERIA);
        } else {
            state = HIGH;
            mCriteria.add(HIGH_TIMES_CRITERIA);
        }

        // Maps the range to the score text and to the grade of 0, 50 or 100 that the getters
        // return.
        switch (state) {
            case LOW:
                mScore = LOW_SCORE;
                mGrade = LOW_GRADE;
                break;
            case MEDIUM:
                mScore = MEDIUM_SCORE;
                mGrade = MEDIUM_GRADE;
                break;
            case HIGH:
                mScore = HIGH_SCORE;
                mGrade = HIGH_BUTTERFLY_GRADE;
                break;
        }
    }
}
