package com.fenronor.jedai.example;

import android.content.Context;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.common.SimulatedVisitConfig;
import com.fenronor.jedai.core.api.JedAI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The example host app: what an app that integrates the SDK does. It sets the SDK up, registers a
 * listener that prints every event, starts it, feeds it the input files given on the command line
 * (example/run.sh), prints what the SDK's calls return, and stops it.
 *
 * An input file is a JSON array of steps; a step {"simulateVisit": {"latitude": .., "longitude": ..,
 * "start": epoch ms, "end": epoch ms}} goes through DevTools.simulateEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JedAI.setup(context, "example-device");
        JedAI jedAI = JedAI.getInstance();

        jedAI.enableIntegrationLogs((level, message) -> System.out.println("log " + level + ": " + message));
        EventConfig all = new EventConfig.Builder().onEventTypes(~0L).build();
        final int[] events = {0};
        final CountDownLatch[] expected = {new CountDownLatch(0)};
        jedAI.registerEvents(event -> {
            events[0]++;
            System.out.println("event " + describe(event));
            expected[0].countDown();
        }, all);

        jedAI.start();
        System.out.println("started, version " + jedAI.getVersion());

        DevTools devTools = jedAI.getDevTools();
        devTools.setLogLevel(JedAILogLevel.INFO);
        String inputs = System.getProperty("example.inputs", "");
        for (String path : inputs.split("[,\\s]+")) {
            if (path.isEmpty()) {
                continue;
            }
            JSONArray steps = new JSONArray(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            System.out.println("input " + path + ": " + steps.length() + " steps");
            for (int i = 0; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                JSONObject visit = step.optJSONObject("simulateVisit");
                if (visit != null) {
                    expected[0] = new CountDownLatch(visit.has("end") ? 2 : 1);
                    SimulatedVisitConfig.Builder builder = new SimulatedVisitConfig.Builder()
                            .setCoordinates(visit.getDouble("latitude"), visit.getDouble("longitude"))
                            .setVisitStart(new Date(visit.getLong("start")));
                    if (visit.has("end")) {
                        builder.setVisitEnd(new Date(visit.getLong("end")));
                    }
                    devTools.simulateEvent(builder);
                    expected[0].await(10, TimeUnit.SECONDS);
                }
            }
        }

        System.out.println("events received: " + events[0]);
        System.out.println("capabilities: " + jedAI.getJedAICapabilities());
        System.out.println("JedAI types: " + jedAI.getAllJedAITypes().size());
        System.out.println("database: " + jedAI.getJedAIDb().getPath().length() + "-char path, open " + jedAI.getJedAIDb().isOpen());
        System.out.println("integration mode: " + devTools.getIntegrationMode());
        jedAI.stop();
        System.out.println("stopped");
    }

    private static String describe(JedAIEvent event) {
        return "type " + event.getType() + " at " + event.getTimestamp() + " " + event.getLocation();
    }
}
