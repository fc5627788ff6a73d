/*
 * Keeps the shared activity recognition state in one injected singleton. Other classes read and
 * assign its public fields directly: the recognition client, the transition callback list and the
 * pending intent.
 */
package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;
import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.google.android.gms.location.ActivityRecognitionClient;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityRecognitionManager {
    static final JedAILogger logger = JedAILogger.getLogger(ActivityRecognitionManager.class.getName());
    public ActivityRecognitionClient activityRecognitionClient;

    public List<ActivityTransitionCallback> listeners = new ArrayList<>();

    /**
     * Starts out null. CancelPendingIntentSuccessListener cancels this intent but does not clear
     * the field.
     */
    public PendingIntent pendingIntent;

    public final Context context;

    @Inject
    public ActivityRecognitionManager(Context context) {
        this.context = context;
    }
}
