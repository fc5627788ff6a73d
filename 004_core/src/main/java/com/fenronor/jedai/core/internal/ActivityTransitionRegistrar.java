/*
 * Registers for activity transition updates on enter and exit of five activity types, delivered to
 * a broadcast PendingIntent, and removes them again on stop. The constructor builds the transition
 * list once, and each start reuses it in a new request. start creates the recognition client and
 * PendingIntent and stores them on the shared ActivityRecognitionManager. It then issues the
 * request and adds the dispatcher's listener to the manager's listener list. stop removes that
 * listener and cancels updates using the client and PendingIntent that start left on the manager.
 * checkPrerequisites gates use on permission and on the feature being enabled.
 */
package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.stubs.gms.ActivityRecognitionStandIn;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityTransitionRegistrar extends AbstractTaskRequest {

    private static final JedAILogger LOGGER;
    /**
     * Each of these five types yields two transitions in the constructor, so the request holds ten
     * entries.
     */
    private final int[] ACTIVITY_TYPES = new int[]{
            DetectedActivity.IN_VEHICLE,
            DetectedActivity.ON_BICYCLE,
            DetectedActivity.STILL,
            DetectedActivity.WALKING,
            DetectedActivity.RUNNING
    };

    private final Context context;
    private final PermissionChecker permissionChecker;
    private final ActivityRecognitionManager manager;
    private final ActivityTransitionDispatcher dispatcher;
    /**
     * Filled once in the constructor and never changed afterwards, so every start sends the same
     * ten transitions.
     */
    private final List<ActivityTransition> transitions = new ArrayList<>();

    /**
     * Set by initCipherKeys from the static block and read only by decrypt.
     */
    private static char cipherKey1;
    private static char cipherKey2;
    private static char cipherKey3;
    private static char cipherKey4;

    static {
        // Runs before LOGGER is assigned, so the keys are in place before any decrypt call.
        initCipherKeys();
        LOGGER = JedAILogger.getLogger(ActivityTransitionRegistrar.class.getName());
    }

    @Inject
    public ActivityTransitionRegistrar(Context context,
                                       PermissionChecker permissionChecker,
                                       ActivityRecognitionManager manager,
                                       ActivityTransitionDispatcher dispatcher) {
        this.context = context;
        this.permissionChecker = permissionChecker;
        this.manager = manager;
        this.dispatcher = dispatcher;
        // Adds ENTER then EXIT for each type, giving IN_VEHICLE enter, IN_VEHICLE exit, ON_BICYCLE
        // enter, and so on through RUNNING exit.
        for (int type : ACTIVITY_TYPES) {
            transitions.add(new ActivityTransition.Builder()
                    .setActivityType(type)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build());
            transitions.add(new ActivityTransition.Builder()
                    .setActivityType(type)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                    .build());
        }
    }

    @Override
    public final boolean start(@NonNull ConnectionSuspendedEvent suspended) {
        // When the base class refuses to start, no client, intent or listener is touched.
        if (!super.start(suspended)) {
            return false;
        }

        ActivityRecognitionManager manager = this.manager;
        // A fresh client is created on every successful start, replacing whatever the manager held
        // before.
        manager.activityRecognitionClient = ActivityRecognitionStandIn.getClient(manager.context);
        Intent intent = new Intent(manager.context,
                com.fenronor.jedai.core.service.TransitionBroadcastReceiver.class);
        // With request code 100 and FLAG_UPDATE_CURRENT, Android reuses a matching existing
        // PendingIntent for this receiver and replaces its extras, so repeated starts target the
        // same intent.
        manager.pendingIntent = PendingIntent.getBroadcast(manager.context, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        ActivityTransitionRequest request = new ActivityTransitionRequest(transitions);
        // The request is asynchronous; its outcome arrives only through the listeners attached
        // below.
        Task task = manager.activityRecognitionClient.requestActivityTransitionUpdates(request, manager.pendingIntent);
        task.addOnSuccessListener(new RemoveUpdatesSuccessListener());
        task.addOnFailureListener(new RequestUpdatesFailureListener());
        // The same listener instance is removed in stop, so the dispatcher must keep returning one
        // object.
        this.manager.listeners.add(dispatcher.activityTransitionListener);

        LOGGER.fine(decrypt("").intern(), decrypt("").intern());
        // Returns true as soon as the request is issued, before the task reports success or
        // failure.
        return true;
    }

    @Override
    public final boolean stop() {
        if (!super.stop()) {
            return false;
        }

        // Removes the exact instance that start added to the list.
        manager.listeners.remove(dispatcher.activityTransitionListener);
        ActivityRecognitionManager manager = this.manager;
        // Uses the client and PendingIntent that the last start stored on the manager.
        Task task = manager.activityRecognitionClient.removeActivityTransitionUpdates(manager.pendingIntent);
        // The manager is handed to the success listener, which runs only after removal completes.
        task.addOnSuccessListener(new CancelPendingIntentSuccessListener(manager));
        task.addOnFailureListener(new RemoveUpdatesFailureListener());

        LOGGER.fine(decrypt("").intern(), decrypt("").intern());
        return true;
    }

    @Override
    public final boolean checkPrerequisites() {
        // Both checks must pass, and checkEnabled is skipped when the permission check fails.
        return permissionChecker.checkPermission(context)
            && permissionChecker.checkEnabled(context);
    }

    @Override
    public final String getTag() {
        return decrypt("").intern();
    }

    // Decodes an obfuscated string two characters at a time; the first decoded character holds the length.
    private static String decrypt(String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (input.length == 0) return "";
        char[] output = new char[input.length];
        char[] pair = new char[2];
        // Reads two characters per step, so the input length must be even or input[i + 1] runs
        // past the end.
        for (int i = 0; i < input.length; i += 2) {
            pair[0] = input[i];
            pair[1] = input[i + 1];
            CharPairCipher.decrypt(pair, cipherKey1, cipherKey2, cipherKey3, cipherKey4);
            output[i] = pair[0];
            output[i + 1] = pair[1];
        }
        char length = output[0];
        // Skips the length character; for example, a four-character input whose first decoded
        // character is 2 yields decoded characters 1 and 2.
        return new String(output, 1, length);
    }

    /**
     * Assigns the four keys passed to CharPairCipher.decrypt; the order of assignment has no
     * effect because they are only read later.
     */
    static void initCipherKeys() {
        cipherKey3 = '\u7f8b';
        cipherKey2 = '\uc53d';
        cipherKey4 = '\u711f';
        cipherKey1 = '\u5fec';
    }
}
