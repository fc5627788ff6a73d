package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.playback.PlaybackState;
import com.fenronor.jedai.common.playback.PlaybackStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {

    private static String row(long time, double latitude) {
        return "0\t" + time + "\t0\t0\t" + latitude + "\t34.78\t12.0\t30.0\t0.0\t0.0\tgps\t\t\t0.0\t1\t\t\t\t\t";
    }

    @Test
    public void recordedLocationsArePlayedInOrderOnTheRecordingsClock() throws Exception {
        File file = File.createTempFile("recording", ".tsv");
        Files.write(file.toPath(), Arrays.asList(row(1000L, 32.1), "not a location row", row(2000L, 32.2), row(3000L, 32.3)));
        PlaybackSystemTime clock = new PlaybackSystemTime();
        List<String> played = new ArrayList<>();
        List<Integer> states = new ArrayList<>();
        PlaybackController controller = new PlaybackController(new PlaybackConfig(true, file.getPath()), clock,
                new Handler(Looper.getMainLooper()), (Location location) -> played.add(location.getTime() + "@" + clock.currentTimeMillis() + ":" + location.getLatitude()));

        controller.start(new PlaybackStateListener() {
            @Override
            public void onStateChange(int state) {
                states.add(state);
            }

            @Override
            public void onPlaybackProgress(long current, int progress) {
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("1000@1000:32.1", "2000@2000:32.2", "3000@3000:32.3"), played);
        assertEquals(Arrays.asList(PlaybackState.STATE_PLAYBACK, PlaybackState.STATE_FINISHED), states);
    }

    @Test
    public void aMissingRecordingIsAnError() {
        List<Integer> states = new ArrayList<>();
        PlaybackController controller = new PlaybackController(new PlaybackConfig(true, "/nonexistent/recording.tsv"),
                new PlaybackSystemTime(), new Handler(Looper.getMainLooper()), location -> { });
        controller.start(new PlaybackStateListener() {
            @Override
            public void onStateChange(int state) {
                states.add(state);
            }

            @Override
            public void onPlaybackProgress(long current, int progress) {
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PlaybackState.STATE_ERROR), states);
    }
}
