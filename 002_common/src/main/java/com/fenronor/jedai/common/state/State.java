/*
 * Describes a snapshot that can give the current location, activity, visit and point of interest,
 * any of which may be null.
 */
package com.fenronor.jedai.common.state;

import android.location.Location;
import android.support.annotation.Nullable;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;

public interface State {

    @Nullable
    Location getLocation();

    @Nullable
    Activity getActivity();

    @Nullable
    Visit getVisit();

    @Nullable
    Poi getPoi();
}
