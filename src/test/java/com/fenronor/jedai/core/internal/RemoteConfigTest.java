package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenronor.jedai.common.BaseUrls;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.stubs.server.BackendStandIn;
import com.fenronor.jedai.stubs.server.ConfigHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The remote config: fetched from the config server's stand-in and merged into the app's config.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private BackendStandIn backend;
    private ConfigHandler configServer;
    private JedAISDKConfig app;
    private RemoteConfigRepository repository;
    private final List<JedAISDKConfig> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        File file = File.createTempFile("config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        configServer = new ConfigHandler(file);
        backend = new BackendStandIn();
        backend.addHandler(ConfigHandler.PATH, configServer);
        backend.start();

        app = new JedAISDKConfig();
        app.getFenronorDefaultConfig().getMetadata().setComment("the app's");
        app.getFenronorDefaultConfig().getReport().getVisits().getRealtime().setUrl("https://app.example/visits");
        app.getFenronorLocalConfig().setConfigUrl(backend.getBaseUrl() + ConfigHandler.PATH);
        repository = new RemoteConfigRepository(app, new ExecutorNetworkFactory());
        repository.addConfigListener(new ConfigListener() {
            @Override
            public void onConfigChanged(JedAISDKConfig config) {
                heard.add(config);
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private JedAISDKConfig.FenronorDefaultConfig applied() {
        return repository.sdkConfig().getFenronorDefaultConfig();
    }

    @Test
    public void theAppsConfigAppliesBeforeAnyFetch() {
        assertEquals("the app's", applied().getMetadata().getComment());
        assertEquals("https://app.example/visits", applied().getReport().getVisits().getRealtime().getUrl());
        assertEquals(0, backend.getRequestCount(ConfigHandler.PATH));
    }

    @Test
    public void theServersValuesReplaceTheAppsKeyByKey() {
        configServer.setConfig("{\"FenronorDefaultConfig\": {\"Metadata\": {\"Version\": \"v2\", \"Build\": 7},"
                + " \"Report\": {\"Visits\": {\"Realtime\": {\"Active\": true}}, \"Privacy\": {\"GDPR\": \"Block\"},"
                + " \"Locations\": {\"Historical\": {\"Interval\": 60}}},"
                + " \"Operational\": {\"DBSizeLimit\": {\"Visits\": {\"MaxRows\": 500}}}}}");
        repository.refresh();

        assertEquals(1, backend.getRequestCount(ConfigHandler.PATH));
        assertEquals("v2", applied().getMetadata().getVersion());
        assertEquals(7, applied().getMetadata().getBuild());
        assertTrue(applied().getReport().getVisits().getRealtime().isActive());
        assertEquals("Block", applied().getReport().getPrivacy().getGDPR());
        assertEquals(60, applied().getReport().getLocations().getHistorical().getInterval());
        assertEquals(500, applied().getOperational().getDbSizeLimit().getVisits().getMaxRows());
        // what the server leaves out keeps the app's value, or the default
        assertEquals("the app's", applied().getMetadata().getComment());
        assertEquals("https://app.example/visits", applied().getReport().getVisits().getRealtime().getUrl());
        assertEquals(1440, applied().getReport().getVisits().getHistorical().getInterval());
        // the app's own config object is left as it is
        assertEquals(JedAISDKConfig.CONFIG_VERSION_NAME, app.getFenronorDefaultConfig().getMetadata().getVersion());
    }

    @Test
    public void theLocalPartIsNeverTakenFromTheServer() {
        configServer.setConfig("{\"FenronorLocalConfig\": {\"ConfigUrl\": \"http://elsewhere.example/config\"},"
                + " \"FenronorDefaultConfig\": {\"Metadata\": {\"Build\": 3}}}");
        repository.refresh();

        assertEquals(3, applied().getMetadata().getBuild());
        assertSame(app.getFenronorLocalConfig(), repository.sdkConfig().getFenronorLocalConfig());
        assertEquals(backend.getBaseUrl() + ConfigHandler.PATH, repository.sdkConfig().getFenronorLocalConfig().getConfigUrl());
    }

    @Test
    public void theIncludeOfMicrosegmentsTakesEntriesByName() {
        configServer.setConfig("{\"FenronorDefaultConfig\": {\"Report\": {\"Microsegments\": {\"Active\": true,"
                + " \"Include\": {\"Commuter\": {\"Timeframes\": [\"weekly\", \"monthly\"]}}}}}}");
        repository.refresh();

        JedAISDKConfig.FenronorDefaultConfig.Report.Microsegments microsegments = applied().getReport().getMicrosegments();
        assertTrue(microsegments.isActive());
        assertEquals(new HashSet<>(Arrays.asList("weekly", "monthly")),
                microsegments.getInclude().getMicrosegments().get("Commuter").getTimeFrames());
    }

    @Test
    public void unknownKeysAndValuesOfAnotherTypeAreLeftOut() {
        configServer.setConfig("{\"FenronorDefaultConfig\": {\"Metadata\": {\"Build\": \"seven\", \"Colour\": \"red\","
                + " \"Version\": \"v3\"}, \"Elsewhere\": {\"Active\": true}}}");
        repository.refresh();

        assertEquals(0, applied().getMetadata().getBuild());
        assertEquals("v3", applied().getMetadata().getVersion());
    }

    @Test
    public void aValueTheServerNoLongerGivesFallsBackToTheApps() {
        configServer.setConfig("{\"FenronorDefaultConfig\": {\"Metadata\": {\"Comment\": \"the server's\"}}}");
        repository.refresh();
        assertEquals("the server's", applied().getMetadata().getComment());

        configServer.setConfig("{\"FenronorDefaultConfig\": {}}");
        repository.refresh();
        assertEquals("the app's", applied().getMetadata().getComment());
    }

    @Test
    public void theListenersHearOfChangesOnly() {
        configServer.setConfig("{\"FenronorDefaultConfig\": {\"Metadata\": {\"Build\": 1}}}");
        repository.refresh();
        assertEquals(1, heard.size());
        assertEquals(1, heard.get(0).getFenronorDefaultConfig().getMetadata().getBuild());

        repository.refresh();
        assertEquals(1, heard.size());

        configServer.setConfig("{\"FenronorDefaultConfig\": {\"Metadata\": {\"Build\": 2}}}");
        repository.refresh();
        assertEquals(2, heard.size());
        assertEquals(2, heard.get(1).getFenronorDefaultConfig().getMetadata().getBuild());
    }

    @Test
    public void aConfigThatCannotBeHadChangesNothing() {
        configServer.setConfig("{\"FenronorDefaultConfig\": {\"Metadata\": {\"Build\": 4}}}");
        repository.refresh();

        configServer.setConfig("no config");
        repository.refresh();
        assertEquals(4, applied().getMetadata().getBuild());

        backend.stop();
        repository.refresh();
        assertEquals(4, applied().getMetadata().getBuild());
        assertEquals(1, heard.size());
    }

    @Test
    public void withoutAnAppConfigTheDefaultsAndTheConfigServerApply() {
        RemoteConfigRepository defaults = new RemoteConfigRepository(null, new ExecutorNetworkFactory());
        assertEquals(BaseUrls.CONFIG_BASE_URL, defaults.sdkConfig().getFenronorLocalConfig().getConfigUrl());
        assertFalse(defaults.sdkConfig().getFenronorDefaultConfig().getReport().getVisits().getRealtime().isActive());
    }
}
