package com.fenronor.jedai.stubs.gms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for Google Play services' activity recognition, which is absent here (the
 * play-services-location client would reach it through a binder to the Google Play services APK).
 * It gives the SDK an ActivityRecognitionClient (as ActivityRecognition.getClient does) that keeps
 * the PendingIntents of requestActivityTransitionUpdates until removeActivityTransitionUpdates;
 * the host feeds transitions through {@link #deliver}, which sends each kept PendingIntent with the
 * ActivityTransitionResult in the intent's extras as Google Play services does (SafeParcelable bytes
 * under the extra that ActivityTransitionResult.hasResult/extractResult read).
 * Only the transition calls the SDK makes are served.
 */
public final class ActivityRecognitionStandIn implements ActivityRecognitionClient {

    static final String EXTRA_ACTIVITY_TRANSITION_RESULT = "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT";

    private static final Set<PendingIntent> transitionIntents = new CopyOnWriteArraySet<>();

    private final Context context;

    private ActivityRecognitionStandIn(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ActivityRecognitionClient getClient(Context context) {
        return new ActivityRecognitionStandIn(context);
    }

    /**
     * Hands the transitions of {@code result} to every PendingIntent registered for transition
     * updates; returns how many were sent.
     */
    public static int deliver(Context context, ActivityTransitionResult result) {
        int sent = 0;
        for (PendingIntent pendingIntent : transitionIntents) {
            Intent fillIn = new Intent();
            SafeParcelableSerializer.serializeToIntentExtra(result, fillIn, EXTRA_ACTIVITY_TRANSITION_RESULT);
            try {
                pendingIntent.send(context, 0, fillIn);
                sent++;
            } catch (PendingIntent.CanceledException e) {
                transitionIntents.remove(pendingIntent);
            }
        }
        return sent;
    }

    @Override
    public Task<Void> requestActivityTransitionUpdates(@NonNull ActivityTransitionRequest request, @NonNull PendingIntent pendingIntent) {
        transitionIntents.add(pendingIntent);
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeActivityTransitionUpdates(@NonNull PendingIntent pendingIntent) {
        transitionIntents.remove(pendingIntent);
        return Tasks.forResult(null);
    }

    private static <T> Task<T> unsupported() {
        return Tasks.forException(new UnsupportedOperationException("not served by the Google Play services stand-in"));
    }

    @Override
    public Task<Void> requestActivityUpdates(long detectionIntervalMillis, @NonNull PendingIntent pendingIntent) {
        return unsupported();
    }

    @Override
    public Task<Void> removeActivityUpdates(@NonNull PendingIntent pendingIntent) {
        return unsupported();
    }

    @Override
    public Task<Void> requestSleepSegmentUpdates(@NonNull PendingIntent pendingIntent, @NonNull SleepSegmentRequest request) {
        return unsupported();
    }

    @Override
    public Task<Void> removeSleepSegmentUpdates(@NonNull PendingIntent pendingIntent) {
        return unsupported();
    }

    @Override
    public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
        throw new UnsupportedOperationException("not served by the Google Play services stand-in");
    }
}
