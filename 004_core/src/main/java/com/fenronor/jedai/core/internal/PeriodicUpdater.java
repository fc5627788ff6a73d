/*
 * Runs due update events on a one-minute timer and keeps a repository of tracked update events
 * current. The constructor registers with the timer service. Each pulse, at most once per 60000 ms
 * of SystemTime, asks the client for due events, marks each one started and stores it, then hands
 * it to the client's executor or its scheduler depending on whether it is immediate. onUpdate and
 * onRemoved keep the repository in step with incoming events, and setOptions supplies the checker
 * options that pulse needs before it will process anything. Log texts come from decode, which uses
 * the four static keys.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * PeriodicUpdater processes the due update events on a one minute timer.
 **/
@Singleton
public class PeriodicUpdater implements TimerListener,
        UpdateHandler {

    private static final JedAILogger logger = JedAILogger.getLogger(
            PeriodicUpdater.class);

    private final SystemTime time;
    private final UpdateRepository repository;
    private final TimerService timer;
    private final UpdateClient client;

    /**
     * Time of the last processed pulse; it starts at 0, so the first pulse runs once the clock
     * reads at least 60000 ms.
     */
    private long lastUpdateMillis;

    @Inject
    public PeriodicUpdater(SystemTime time,
                    UpdateRepository repository, UpdateClient client,
                    TimerService timer) {
        this.time = time;
        this.repository = repository;
        this.client = client;

        this.timer = timer;
        // Registration comes after the other fields are set, because the timer may call pulse as
        // soon as this object is registered.
        this.timer.register(this, 60000L);
    }


    /***
     * Timer callback, processes the due update events at most once a minute
     */
    @Override
    public void pulse() {

        // With a last run at 1,000,000 ms, a pulse at 1,030,000 returns here (30,000 < 60,000),
        // and one at 1,060,000 goes on.
        if (time.currentTimeMillis() - lastUpdateMillis < 60000L)
            return;

        lastUpdateMillis = time.currentTimeMillis();

        Collection<UpdateEvent> handledEvents;
        // Until setOptions has supplied options no checker can be looked up, so the pulse logs an
        // error and reports no handled events.
        if (client.options == null) {
            UpdateClient.logger.error(UpdateClient.decode("").intern());
            handledEvents = new ArrayList<>();
        } else {
            List<UpdateEvent> eventsHappenedInTimeWindow = client.getDueUpdates(client.time.currentTimeMillis());
            UpdateClient.logger.fine(UpdateClient.decode("").intern(),
                    TextUtils.join(UpdateClient.decode("").intern(), eventsHappenedInTimeWindow));


            for (UpdateEvent visible : eventsHappenedInTimeWindow) {
                long currentTimeMillis = client.time.currentTimeMillis();
                UpdateClient.logger.finer(UpdateClient.decode("").intern(), visible.toString());

                // Look up the checker registered for this event's key
                ProximityChecker proximityChecker = client.options.getChecker(UpdateEvent.Info.access$700(visible.info));
                // An event whose key has no registered checker is deleted from the client's store
                // instead of being started.
                switch (proximityChecker == null ? 77 : 92) {
                    case 77:
                        UpdateClient.logger.error(UpdateClient.decode("").intern(),
                                UpdateEvent.Info.access$700(visible.info));
                        client.store.delete(UpdateEvent.Info.access$700(visible.info));
                    break;
                    default:
                    // The start time and started flag are set before the put, so the stored copy
                    // records that the run began.
                    visible.startTime = currentTimeMillis;
                    visible.started = true;
                    client.store.put(visible, true);
                    // Non-immediate events go to the scheduler together with the checker's current
                    // state; immediate ones run on the client's executor.
                    switch (visible.isImmediate() ? 41 : 17) {
                        case 17:
                            client
                                .scheduler
                                .submit(new UpdateClient$5(client, visible,
                                        proximityChecker.getState()), false);
                        break;
                        default:
                            client.executor.execute(new UpdateClient$1(client, proximityChecker, visible));
                    }

                }

            }
            // Every due event counts as handled, including those deleted for lack of a checker.
            handledEvents = eventsHappenedInTimeWindow;
        }

        logger.fine(decode("").intern(), handledEvents.size(),
                TextUtils.join(decode("").intern(), handledEvents));
    }


    @Override
    public String getTimerCallbackName() {
        return decode("").intern();
    }


    @Override
    public final void onUpdate(UpdateEvent eventInfo) {
        // Whether an entry with the same key already exists decides between the first-seen path
        // and the renewal path.
        UpdateEvent lastEvent = repository.entries.get(UpdateEvent.Info.access$700(eventInfo.info));
        switch (lastEvent == null ? 0 : 1) {
            case 0:
                // First time we see this event
                if (!eventInfo.isActive())
                    return;

                // A deferred event that is restarted gets a start time of 0, other deferred events
                // keep the start time they came with, and non-deferred events start now.
                if (eventInfo.isDeferred())
                    switch (eventInfo.isRestarted() ? 0 : 1) {
                        case 0:
                            eventInfo.startTime = 0;
                        break;
                        default:
                            UpdateEvent.Info.access$6300(eventInfo.info, 0);
                    }

                else
                    eventInfo.startTime = time.currentTimeMillis();


                break;
            default:
                // For a known event only a renewal is saved; the old entry is replaced and its
                // start time carried over, so renewing does not restart the clock.
                if (!eventInfo.isRenewed())
                    return;
                repository.remove(UpdateEvent.Info.access$700(eventInfo.info));
                eventInfo.startTime = lastEvent.startTime;

        }
        // Both accepted paths end here by saving the event and logging its key and info fields.
        repository.save(eventInfo);
        logger.info(decode("").intern(), UpdateEvent.Info.access$700(eventInfo.info),
                UpdateEvent.Info.access$1500(eventInfo.info), UpdateEvent.Info.getTimestamp(eventInfo.info),
                UpdateEvent.Info.access$4400(eventInfo.info));

    }

    @Override
    public final void onRemoved(@NonNull String packageName) {
        repository.remove(packageName);
    }

    @Override
    public final void setOptions(UpdateOptions playStoreUpdatesKeys) {
        // pulse reads these options from the client, so it does no work until this has been called
        // with a non-null value.
        client.options = playStoreUpdatesKeys;
    }


    // Keys for decoding the embedded strings
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    static {
        initKeys();
    }


    /**
     * Decrypts the text two chars at a time with the four keys, then returns as many chars after
     * the first as the first decoded char gives.
     */
    private static String decode(String value) {
        char[] data = value != null ? value.toCharArray() : null;
        char[] data2 = new char[data.length];
        int i = 0;
        char[] chars = new char[2];
        while (i < data.length) {
            chars[0] = data[i];
            chars[1] = data[i + 1];
            CharCipher.decrypt(chars, keyA, keyB, keyC, keyD);
            data2[i] = chars[0];
            data2[i + 1] = chars[1];
            i += 2;
        }
        // The first decoded char holds the length of the text
        int len = data2[0];
        return new String(data2, 1, len);
    }


    /**
     * Sets the keys that decode relies on; the static initializer calls it when the class loads.
     */
    static void initKeys(){
        keyC = '\uc1bb';
        keyB = '\u8de9';
        keyD = '\uc155';
        keyA = '\uc76e';
    }

}
