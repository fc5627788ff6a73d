package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.state.State;
import com.fenronor.jedai.common.visit.Visit;

/**
 * The state the engine gives at a moment (JedAIApiImpl.getCurrentState): the last known location,
 * the current activity, the current visit and that visit's POI, each null where there is none.
 */
public final class CurrentState implements State {

    private final Location location;
    private final Activity activity;
    private final Visit visit;

    public CurrentState(@Nullable Location location, @Nullable Activity activity, @Nullable Visit visit) {
        this.location = location;
        this.activity = activity;
        this.visit = visit;
    }

    @Nullable
    @Override
    public Location getLocation() {
        return location;
    }

    @Nullable
    @Override
    public Activity getActivity() {
        return activity;
    }

    @Nullable
    @Override
    public Visit getVisit() {
        return visit;
    }

    @Nullable
    @Override
    public Poi getPoi() {
        return visit == null ? null : visit.getPoiModel();
    }
}
