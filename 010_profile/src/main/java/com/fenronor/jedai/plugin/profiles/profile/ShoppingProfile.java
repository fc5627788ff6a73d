/*
 * Builds the shopping profile: generate runs one SQLite query over the Visit and VisitedPois
 * tables, wraps its single result row in ShoppingData, and maps the monthly median of visited
 * shopping POIs to a score label, a criteria sentence and a grade. updateInnerState resets mScore,
 * mCriteria and mGrade on every call, so the getters reflect only the latest run. generate calls
 * it before delegating to the base class's generate.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingProfile extends BaseProfile {
    @Override
    public JSONObject generate() {
        // Null when the query throws SQLException or returns no row; updateInnerState treats null
        // as a median of zero.
        ShoppingData shoppingData = shoppingRequest();
        updateInnerState(shoppingData);
        return super.generate();
    }

    /**
     * Holds the two medians read from one cursor row; the constant values must match the column
     * aliases in SHOPPING_REQUEST exactly, spelling included.
     */
    private static class ShoppingData {

        private static final String MEDIAN_OF_SHOPPING_MINUTE_PER_MONTH = "medianOfShoppingtMinutePerMonth";
        private static final String MEDIAN_OF_SHOPPING_POI_PER_MONTH = "medianOfShoppingPoiPerMonth";


        private final long medianOfShoppingtMinutePerMonth;
        private final long medianOfShoppingPoiPerMonth;

        /**
         * Expects the cursor already positioned on a row; shoppingRequest moves it to the first
         * row before constructing this.
         */
        ShoppingData(Cursor cursor) {

            medianOfShoppingtMinutePerMonth = cursor.getLong(cursor.getColumnIndex(MEDIAN_OF_SHOPPING_MINUTE_PER_MONTH));
            medianOfShoppingPoiPerMonth = cursor.getLong(cursor.getColumnIndex(MEDIAN_OF_SHOPPING_POI_PER_MONTH));
        }

    }

    public static final String PROFILE_NAME ="Shopping";
    /**
     * Buckets visits by whole 30-day periods back from today, bucket 0 being the last 30 days, and
     * keeps buckets below a cap equal to months since the first visit, at most 4. Only visits with
     * a POI, a positive enter time, at least 10 minutes and a shop-like type count. Buckets
     * without visits are absent, so the offset cap/2 - (cap - count) treats them as zeros: with
     * cap 4 and buckets holding 1, 5 and 8, the offset is 1, giving 5. Fewer than cap/2 buckets
     * yields 0.
     */
    private final String SHOPPING_REQUEST = "WITH notNullVisits AS\n" +
        "    (-- get visits with not null poi\n" +
        "    SELECT *\n" +
        "    FROM Visit\n" +
        "    WHERE PoiId IS NOT NULL and EnterTimestamp>0 )\n\n" +
        "    ,numOfMonthsForMedian AS(--generate the week and the year of first visit in db\n" +
        "    SELECT min(4, cast(strftime('%J', DATE('now'))-strftime('%J', DATETIME((firstTime) / 1000, 'unixepoch'))as int)/30) julian_month\n" +
        "    FROM\n" +
        "         (SELECT min(EnterTimestamp) AS firstTime\n" +
        "          FROM Visit where EnterTimestamp>0)\n" +
        "    )\n" +
        "   ,visitWithAdditionalData AS (-- get the poi type (shop and shopping mall only ) from VisitedPois\n" +
        "    SELECT v._id,\n" +
        "           v.PoiId,\n" +
        "           vp.Type,\n" +
        "           EnterTimestamp,\n" +
        "           ExitTimestamp, \n" +
        "           (cast(strftime('%J', DATE('now')) -strftime('%J', DATETIME((EnterTimestamp) / 1000, 'unixepoch')) AS int))/30 julian_month,\n" +
        "           (cast(strftime('%J', DATE('now')) -strftime('%J', DATETIME((EnterTimestamp) / 1000, 'unixepoch')) AS int)) julian_day,\n" +
        "           (ExitTimestamp-EnterTimestamp)/1000/60 visitDurationInMinute\n" +
        "    FROM notNullVisits v\n" +
        "           INNER JOIN VisitedPois vp ON vp._id = v.PoiId\n" +
        "    WHERE (vp.Type ='shop'\n" +
        "             OR vp.Type ='Shopping Mall'\n" +
        "             OR lower(vp.Type) LIKE '%shop%'\n" +
        "             OR lower(TYPE) LIKE '%store%'\n" +
        "             OR lower(vp.Type) LIKE '%shopping_mall%'\n" +
        "             OR lower(vp.Type) LIKE '%supermarket%'\n" +
        "             OR lower(vp.Type) LIKE '%marketplace%') and visitDurationInMinute>=10\n" +
        "    )\n\n" +
        "    ,shoppingVisitsPerDay AS (-- count shopping events in each week\n" +
        "    SELECT julian_month, julian_day,\n" +
        "           COUNT(distinct PoiId) shoppingPoisInDay,\n" +
        "           SUM(visitDurationInMinute) totalShoppingMinutePerMonth\n" +
        "    FROM visitWithAdditionalData\n" +
        "    GROUP BY julian_month, julian_day\n\n" +
        "    )\n" +
        "    \n " +
        "    ,shoppingVisitsPerMonth AS (-- count shopping events in each week\n" +
        "    SELECT julian_month,\n" +
        "           Sum( shoppingPoisInDay) shoppingPoisInMonth,\n" +
        "           SUM(totalShoppingMinutePerMonth) as totalShoppingMinutePerMonth\n" +
        "    FROM shoppingVisitsPerDay\n" +
        "    where julian_month< ( select julian_month from numOfMonthsForMedian)\n" +
        "    GROUP BY julian_month\n\n" +
        "    )\n\n" +
        "    , medianOfShoppingPoiPerMonth AS(\n" +
        " select \n" +
        " case when (select count(*) from shoppingVisitsPerMonth) < (select julian_month / 2 from numOfMonthsForMedian) then 0\n" +
        " else ( select shoppingPoisInMonth from shoppingVisitsPerMonth order by shoppingPoisInMonth LIMIT 1\n" +
        "        OFFSET (SELECT julian_month\n" +
        "         FROM numOfMonthsForMedian) / 2 - ((select julian_month from numOfMonthsForMedian) - (select count(*) from shoppingVisitsPerMonth)))\n" +
        "               end as medianOfShoppingPoiPerMonth\n" +
        ")\n" +
        "    , medianOfShoppingtMinutePerMonth AS(\n" +
        " select \n" +
        " case when (select count(*) from shoppingVisitsPerMonth) < (select julian_month / 2 from numOfMonthsForMedian) then 0\n" +
        " else ( select totalShoppingMinutePerMonth from shoppingVisitsPerMonth order by totalShoppingMinutePerMonth LIMIT 1\n" +
        "        OFFSET (SELECT julian_month\n" +
        "         FROM numOfMonthsForMedian) / 2 - ((select julian_month from numOfMonthsForMedian) - (select count(*) from shoppingVisitsPerMonth)))\n" +
        "               end as medianOfShoppingtMinutePerMonth\n" +
        ")\n\n\n\n"+
        "SELECT medianOfShoppingtMinutePerMonth,\n" +
        "       medianOfShoppingPoiPerMonth\n" +
        "FROM medianOfShoppingtMinutePerMonth,\n" +
        "     medianOfShoppingPoiPerMonth";


    /**
     * One criteria sentence is added per run; the non-shopper one is empty, so that tier still
     * adds a blank entry.
     */
    private static final String NOT_A_SHOPPER_TIMES_CRITERIA = "";
    private static final String SHOPPER_TIMES_CRITERIA= "Because you’ve shopped 2-6 times on average throughout the month";
    private static final String SHOPPING_LOVER_TIMES_CRITERIA = "Because you’ve shopped 7+ times on average throughout the month";

    private static final String NOT_A_SHOPPER_SCORE = "Not a Shopper";
    private static final String SHOPPER_SCORE = "Shopper";
    private static final String SHOPPING_LOVER_SCORE = "Shopping Lover";

    /**
     * Grades paired with the score labels above by the switch in updateInnerState.
     */
    private static final int NOT_A_SHOPPER_GRADE = 0;
    private static final int SHOPPER_GRADE = 50;
    private static final int SHOPPING_LOVER_GRADE = 100;

    @NonNull
    @Override
    public String getProfileName() {
        return PROFILE_NAME;
    }

    /**
     * Written only by updateInnerState and read through the getters; empty and zero until the
     * first generate.
     */
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private int mGrade;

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
        //no specific json fields
    }

    /**
     * Runs SHOPPING_REQUEST on the profile database and returns the first row as ShoppingData. The
     * final SELECT cross-joins two one-row results, so a successful query normally yields a single
     * row. The finally block closes the cursor on every path.
     */
    private ShoppingData shoppingRequest() {
        ShoppingData shoppingData = null;
        Cursor cursor = null;
        try {
            cursor = mProfileState.getDb().rawQuery(SHOPPING_REQUEST, null);

            // The count check ensures moveToFirst lands on a real row before ShoppingData reads
            // it.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                shoppingData = new ShoppingData(cursor);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return shoppingData;
    }

  /**
   * Resetting first keeps criteria from piling up across repeated generate calls.
   */
  private void updateInnerState(ShoppingData shoppingData) {
        mScore = "";
        mCriteria.clear();
        mGrade = 0;

      // Only the POI-count median decides the tier; a missing row counts as zero.
      long medianOfShoppingPoiPerMonth = 0;
        if (shoppingData != null) {
            medianOfShoppingPoiPerMonth = shoppingData.medianOfShoppingPoiPerMonth;
        }


      // Final locals with constant values, so they can serve as switch labels.
      final int NOT_A_SHOPPER =1;
      final int SHOPPER = 2;
      final int SHOPPING_LOVER = 3;

      int scoreByTimes;
      // Below 2 is Not a Shopper, 2 to 6 is Shopper, 7 or more is Shopping Lover. For example, a
      // median of 5 fails this test, passes the next and ends as Shopper with grade 50.
      if(medianOfShoppingPoiPerMonth<2){
          scoreByTimes=NOT_A_SHOPPER;
          mCriteria.add(NOT_A_SHOPPER_TIMES_CRITERIA);
      }
      else if (medianOfShoppingPoiPerMonth<7){
          scoreByTimes=SHOPPER;
          mCriteria.add(SHOPPER_TIMES_CRITERIA);
      }else {
          scoreByTimes=SHOPPING_LOVER;
          mCriteria.add(SHOPPING_LOVER_TIMES_CRITERIA);
      }

        // Each branch above sets scoreByTimes to one of the three cases, so every run assigns a
        // label and a grade.
        switch (scoreByTimes) {

            case NOT_A_SHOPPER:
                mScore=NOT_A_SHOPPER_SCORE;
                mGrade=NOT_A_SHOPPER_GRADE;
                break;
            case SHOPPER:
                mScore=SHOPPER_SCORE;
                mGrade=SHOPPER_GRADE;
                break;
            case SHOPPING_LOVER:
                mScore= SHOPPING_LOVER_SCORE;
                mGrade=SHOPPING_LOVER_GRADE;
                break;

        }
    }


}
