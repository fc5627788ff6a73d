package com.fenronor.jedai.debugging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.playback.PlaybackState;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.debugging.playback.PlaybackUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start after the playback screen saved its config and restarted the app: setupPlayback reads
 * the config before the SDK is built, and startPlayback plays the recording through it once.
 * A sandbox of its own, as the SDK is built here in playback mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenronor.jedai.debugging.playback.sandbox")
public class JedAIDebuggingPlaybackTest {

    @Test
    public void theRestartedAppPlaysTheSavedRecordingOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File recording = new File(context.getCacheDir(), "sensor_data/recording.tsv");
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), ("72000000\t1765872000000\t0\t0\t32.085300\t34.781834\t12.0\t30.0\t0.0\t0.0\tgps\t\t\t0.0\t1\t\t\t\t\t\n"
                + "72060000\t1765872060000\t0\t0\t32.085340\t34.781817\t15.4\t30.0\t0.0\t0.0\tgps\t\t\t0.0\t2\t\t\t\t\t\n")
                .getBytes(StandardCharsets.UTF_8));
        // What savePlaybackConfig left in the run before the restart.
        context.getSharedPreferences("App_Pref_Playback", Context.MODE_PRIVATE).edit()
                .putString("playback_config", PlaybackUtils.playbackConfigToJson(
                        new PlaybackConfig(true, recording.getPath(), 1765872000000L, 1765872060000L)).toString())
                .commit();

        JedAIDebugging.setupPlayback(context);
        JedAI.setup(context, "debugging-playback-test");
        JedAIDebugging.setup(context);
        assertTrue(JedAIDebugging.isPlaybackMode());
        final List<Integer> states = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch finished = new CountDownLatch(1);
        JedAI.getInstance().start();
        JedAIDebugging.getInstance().startPlayback(new PlaybackStateListener() {
            @Override
            public void onStateChange(int state) {
                states.add(state);
                if (state != PlaybackState.STATE_PLAYBACK) {
                    finished.countDown();
                }
            }

            @Override
            public void onPlaybackProgress(long current, int progress) {
            }
        });

        assertTrue(finished.await(30, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(PlaybackState.STATE_PLAYBACK, PlaybackState.STATE_FINISHED), states);
        assertEquals(1765872060000L, JedAI.getInstance().getLastKnownLocation().getTime());
        assertFalse(JedAIDebugging.isPlaybackMode());
        assertFalse(context.getSharedPreferences("App_Pref_Playback", Context.MODE_PRIVATE).contains("playback_config"));
        JedAI.getInstance().stop();
    }
}
