package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.playback.PlaybackState;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the missing playback controller (made by PlaybackController_Factory, whose module
 * PlaybackStrategy is missing): it replays the recorded sensor files of a {@link PlaybackConfig}.
 * Its data URI names a file or a folder of files, played in the order of their names without the
 * extension; a file whose name ends in ".gz" is gzipped. Each line is tab-separated with its
 * timestamp in the second field (as the debugging PlaybackUtils reads it); a location line holds
 * the 20 fields of LocationFix's full constructor, in that order. Lines of other sensors are
 * passed over, and only samples inside the config's time range are played.
 * Each sample is played on the handler in its own message, the next one posted after it: the
 * playback clock is moved to the sample's time, then the listener gets the location. The state
 * listener hears STATE_PLAYBACK, the progress after each sample, then STATE_FINISHED, or
 * STATE_ERROR when a file cannot be read.
 */
public final class PlaybackController {
    private static final JedAILogger logger = JedAILogger.getLogger(PlaybackController.class);
    private static final int LOCATION_FIELDS = 20;

    private final PlaybackConfig config;
    private final PlaybackSystemTime clock;
    private final Handler handler;
    private final LocationListener listener;

    public PlaybackController(PlaybackConfig config, PlaybackSystemTime clock, Handler handler, LocationListener listener) {
        this.config = config;
        this.clock = clock;
        this.handler = handler;
        this.listener = listener;
    }

    public void start(final PlaybackStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!config.isPlaybackMode() || config.getDataUri() == null) {
                    stateListener.onStateChange(PlaybackState.STATE_IDLE);
                    return;
                }
                List<LocationFix> samples;
                try {
                    samples = read(new File(config.getDataUri()));
                } catch (IOException | RuntimeException e) {
                    logger.error(e, "Playback of {0} failed", config.getDataUri());
                    stateListener.onStateChange(PlaybackState.STATE_ERROR);
                    return;
                }
                stateListener.onStateChange(PlaybackState.STATE_PLAYBACK);
                play(samples, 0, stateListener);
            }
        });
    }

    private void play(final List<LocationFix> samples, final int index, final PlaybackStateListener stateListener) {
        if (index == samples.size()) {
            stateListener.onStateChange(PlaybackState.STATE_FINISHED);
            return;
        }
        LocationFix sample = samples.get(index);
        long time = sample.getLocation().getTime();
        clock.setTime(time);
        listener.onLocationChanged(sample.getLocation());
        stateListener.onPlaybackProgress(time, (index + 1) * 100 / samples.size());
        handler.post(new Runnable() {
            @Override
            public void run() {
                play(samples, index + 1, stateListener);
            }
        });
    }

    private List<LocationFix> read(File data) throws IOException {
        File[] files = data.isDirectory() ? data.listFiles() : new File[]{data};
        if (files == null) {
            throw new IOException("Cannot list " + data);
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return baseName(o1).compareTo(baseName(o2));
            }
        });
        List<LocationFix> samples = new ArrayList<>();
        for (File file : files) {
            InputStream input = new FileInputStream(file);
            if (file.getName().endsWith(".gz")) {
                try {
                    input = new GZIPInputStream(input);
                } catch (IOException e) {
                    input.close();
                    throw e;
                }
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] fields = line.split("\t", -1);
                    if (fields.length != LOCATION_FIELDS) {
                        continue;
                    }
                    long time = Long.parseLong(fields[1]);
                    if (time < config.getStartTime() || time > config.getEndTime()) {
                        continue;
                    }
                    samples.add(new LocationFix(
                            Long.parseLong(fields[0]), time, Long.parseLong(fields[2]), Long.parseLong(fields[3]),
                            Double.parseDouble(fields[4]), Double.parseDouble(fields[5]), Float.parseFloat(fields[6]),
                            Double.parseDouble(fields[7]), Float.parseFloat(fields[8]), Float.parseFloat(fields[9]),
                            fields[10], text(fields[11]), text(fields[12]), Double.parseDouble(fields[13]),
                            Integer.parseInt(fields[14]), text(fields[15]), text(fields[16]), text(fields[17]),
                            text(fields[18]), text(fields[19])));
                }
            }
        }
        return samples;
    }

    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    private static String text(String field) {
        return field.isEmpty() ? null : field;
    }
}
