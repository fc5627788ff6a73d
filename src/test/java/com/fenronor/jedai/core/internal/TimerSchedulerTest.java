package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.fenronor.jedai.common.timer.TimerListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The SDK's timers: the listeners registered with an interval are pulsed every interval while the
 * timers run.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerSchedulerTest {

    private static final long T0 = 1_765_872_000_000L;
    private static final long MINUTE = 60_000L;

    private PlaybackSystemTime clock;
    private TimerScheduler timers;

    private static final class Counter implements TimerListener {
        int pulses;

        @Override
        public void pulse() {
            pulses++;
        }

        @Override
        public String getTimerCallbackName() {
            return "counter";
        }
    }

    @Before
    public void setUp() {
        clock = new PlaybackSystemTime();
        clock.setTime(T0);
        timers = new TimerScheduler(new Handler(Looper.getMainLooper()),
                new PreferenceTimeStore(RuntimeEnvironment.getApplication(), new SharedPreferencesFactory(), clock), clock);
    }

    private void minutesPass(int minutes) {
        for (int i = 0; i < minutes; i++) {
            clock.setTime(clock.currentTimeMillis() + MINUTE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MINUTE));
        }
    }

    @Test
    public void aListenerIsPulsedWhenTheTimersStartAndEveryIntervalWhileTheyRun() {
        Counter counter = new Counter();
        timers.getSize1(counter, 5 * MINUTE);
        minutesPass(10);
        assertEquals(0, counter.pulses);

        timers.PlaceV1$Manifest();
        assertEquals(1, counter.pulses);
        minutesPass(4);
        assertEquals(1, counter.pulses);
        minutesPass(1);
        assertEquals(2, counter.pulses);
        minutesPass(10);
        assertEquals(4, counter.pulses);

        timers.clearVersion();
        minutesPass(10);
        assertEquals(4, counter.pulses);
    }

    @Test
    public void anUnregisteredListenerIsNotPulsed() {
        Counter kept = new Counter();
        Counter gone = new Counter();
        timers.PlaceV1$Manifest();
        timers.getSize1(kept, MINUTE);
        timers.getSize1(gone, MINUTE);
        timers.PlaceV1$Manifest(gone);
        minutesPass(3);
        assertEquals(4, kept.pulses);
        assertEquals(0, gone.pulses);
    }

    @Test
    public void aListenerRegisteredAgainFollowsItsNewInterval() {
        Counter counter = new Counter();
        timers.PlaceV1$Manifest();
        timers.getSize1(counter, MINUTE);
        timers.getSize1(counter, 10 * MINUTE);
        minutesPass(10);
        assertEquals(3, counter.pulses);
    }
}
