package com.fenronor.jedai.common.visit;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.fenronor.jedai.common.poi.Poi;

/**
 * This Visit model carries data for a given user-location visit to a Point-of-Interest (POI).
 * It holds a Point-of-interest object, which is the place visited, as well as the dates and times the user was visiting it.
 */
public interface Visit {

    long getId();

    int getPoiAlgorithmType();

    long getEnterDateTime(); //The User's time when entering the place in milliseconds

    long getExitDateTime(); //The User's time when exiting the place in milliseconds

    long getEnterDateTimeLocal();
    long getExitDateTimeLocal();

    //The User's Latitude in degrees.
    //Value from -90.00000 to 90.00000
    double getLatitude();

    //Value from -180.00000 to 180.00000
    double getLongitude();

    double getAltitude(); //The User's Altitude in meters.

    //The User's Accuracy around the measured latitude-longitude location in meters.
    int getAccuracy();

    Poi getPoiModel(); //The place a user visited

    long getPoiId();

    String getNetCountry(); // Returns the Mobile Network Operator (MNO) country code

    String getSimCountry(); // Returns the SIM card country code

    /**
     * Fills this visit from the cursor's current row and attaches the given poi; the caller must
     * position the cursor first.
     */
    void restore(Cursor cursor, Poi poi);

    /**
     * Implementations must never return null here.
     */
    @NonNull
    @Override
    String toString();

    /**
     * Implementations that override equals must keep hashCode consistent with it, as the Object
     * contract requires.
     */
    @Override
    boolean equals(Object obj);


}
