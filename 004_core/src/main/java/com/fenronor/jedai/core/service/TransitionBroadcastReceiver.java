package com.fenronor.jedai.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.internal.ActivityRecognitionManager;
import com.fenronor.jedai.core.internal.ActivityTransitionCallback;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import javax.inject.Inject;

/**
 * The receiver that ActivityTransitionRegistrar's PendingIntent targets: Google Play services
 * (here its stand-in, stubs/.../gms/ActivityRecognitionStandIn) sends it the activity transitions,
 * and it hands each one to the transition listeners of the ActivityRecognitionManager.
 */
public class TransitionBroadcastReceiver extends BroadcastReceiver {

    @Inject
    public ActivityRecognitionManager mTransitionSensor;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mTransitionSensor == null) {
            JedAIApiWrapperThreadSafe.getInstance().getApiComponent().inject(this);
        }
        if (!ActivityTransitionResult.hasResult(intent)) {
            return;
        }
        ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
        for (ActivityTransitionEvent event : result.getTransitionEvents()) {
            for (ActivityTransitionCallback listener : mTransitionSensor.listeners) {
                listener.onActivityTransition(event);
            }
        }
    }
}
