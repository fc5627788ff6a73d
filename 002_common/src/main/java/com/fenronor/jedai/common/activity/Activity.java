/*
 * Read-only view of one recorded activity, the type JedAIApi returns for the current and last
 * activity. It gives start and stop times in plain and local form, and locations as ids,
 * coordinates and geohashes. It also carries confidences and vehicle details.
 */
package com.fenronor.jedai.common.activity;

import android.database.Cursor;
import android.support.annotation.NonNull;

public interface Activity {
    int UNCHANGED = 0;
    int CHANGED = 1;
    long getId();
    long getStartTimestamp();
    long getStartTimestampLocal();
    long getStopTimestamp();
    long getStopTimestampLocal();
    int getActivityType();
    long getStartLocationId();
    long getStopLocationId();
    int getRideConfidence();
    int getInCarConfidence();
    int getVehicleType();
    int getRole();
    int getExtendedInfo();
    int getChanged();
    boolean isCanceled();

    double getDistance();

    double getStartLatitude();

    double getStartLongitude();

    String getStartGeohash();

    double getStopLatitude();

    double getStopLongitude();

    String getStopGeohash();

    int getExtraState();

    /**
     * Fills this instance from the current row of a database Cursor.
     */
    void restore(Cursor cursor);
    @NonNull String toString();
    boolean equals(Object obj);
}
