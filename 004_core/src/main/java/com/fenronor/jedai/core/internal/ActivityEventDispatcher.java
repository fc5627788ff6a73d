/*
 * Declares how activity events are dispatched: start and stop bracket the dispatcher's lifetime,
 * listeners are added with an EventConfig and removed by reference, and the report methods carry
 * activity codes as ints with a timestamp and a Location. In reportActivity, reportSample,
 * reportInterval and reportTrip the Location may be null, while submit takes only non-null
 * request, location and text.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.Activity;

public interface ActivityEventDispatcher {
    void start();
    void stop();

    void registerListener(JedAIEventListener listener, EventConfig eventConfig);
    void removeListener(JedAIEventListener listener);

    void submit(@NonNull SubmitRequest request, @NonNull Location location, @NonNull String str, boolean buffer);

    void reportActivity(int transportationMode, int activityAsInt, @Nullable Location location, long timestamp, int detectedActivityAsInt);

    void reportTransition(long timestamp, Activity activity, Location location);

    void reportSample(int activityAsInt, int detectedActivityAsInt, @Nullable Location location, long timestamp);

    void reportInterval(int activityAsInt, long timestamp, @Nullable Location location);

    /**
     * Takes two long timestamps, unlike the other report methods, which take one.
     */
    void reportTrip(long timestamp, int activityAsInt, long timestamp2, @Nullable Location location);
}
