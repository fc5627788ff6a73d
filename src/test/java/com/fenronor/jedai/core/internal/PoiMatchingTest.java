package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType1Config;
import com.fenronor.jedai.common.poi.config.PoiCacheEvictionPolicy;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.stubs.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * A visit's POI as the SDK finds it: the remote provider fetches the POIs around the visit from
 * the POI server (the backend's stand-in), keeps them by its cache policy, and the resolver picks.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiMatchingTest {

    private static final long DAY = 86_400_000L;
    private static final Point TOWER = new Point(32.1093, 34.8555);

    private JedAIDatabaseHelper database;
    private BackendStandIn backend;
    private PlaybackSystemTime clock;
    private PoiStoreImpl store;

    @Before
    public void setUp() throws Exception {
        File data = File.createTempFile("pois", ".json");
        // A tower whose area holds the visit point, a kiosk whose center is nearer to it, and a
        // cafe 90 m north of the second visit point.
        Files.write(data.toPath(), ("{\"pois\": ["
                + poi("tower", 32.1096, 34.8555, ", \"geometry\": {\"type\": \"Polygon\", \"coordinates\": "
                + "[[[34.8550, 32.1090], [34.8560, 32.1090], [34.8560, 32.1100], [34.8550, 32.1100], [34.8550, 32.1090]]]}")
                + ", " + poi("kiosk", 32.10935, 34.8555, "")
                + ", " + poi("cafe", 32.0861, 34.7818, "") + "]}").getBytes(StandardCharsets.UTF_8));
        backend = new BackendStandIn(data);
        backend.start();
        database = new JedAIDatabaseHelper(RuntimeEnvironment.getApplication());
        JedAIApiInternal api = (JedAIApiInternal) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{JedAIApiInternal.class}, (proxy, method, args) -> database);
        clock = new PlaybackSystemTime();
        clock.setTime(1_765_872_000_000L);
        PoiSourceImpl source = new PoiSourceImpl(RuntimeEnvironment.getApplication(), new PoiScaleFactory(clock),
                new PoiRepositoryImpl(database, new ExecutorNetworkFactory()), new DefaultPersonalPoiManager(api));
        store = new PoiStoreImpl(source, new PoiResolverImpl());
        PoiAlgorithmType1Config.Builder config = new PoiAlgorithmType1Config.Builder();
        config.url(backend.getPoiUrl());
        config.evictionPolicy(PoiCacheEvictionPolicy.EVICT_AFTER_ONE_DAY);
        store.setConfigs(Collections.singletonList(config.build()));
    }

    @After
    public void tearDown() {
        backend.stop();
        database.close();
    }

    private static String poi(String name, double latitude, double longitude, String more) {
        return "{\"id\": \"" + name + "\", \"name\": \"" + name + "\", \"type\": \"cafe\", \"category\": \"food\", "
                + "\"latitude\": " + latitude + ", \"longitude\": " + longitude + more + "}";
    }

    private static VisitEvent visitAt(double latitude, double longitude) {
        return new VisitEvent(1L, 1_765_872_000_000L, new Point(latitude, longitude), null, true);
    }

    @Test
    public void theAreaHoldingTheVisitWinsElseTheNearestWithin100Meters() {
        assertEquals("tower", store.matchVisit(visitAt(TOWER.getLatitude(), TOWER.getLongitude())).getName());
        assertEquals("cafe", store.matchVisit(visitAt(32.0853, 34.7818)).getName());
        assertNull(store.matchVisit(visitAt(32.0843, 34.7818))); // the cafe is 200 m away
    }

    @Test
    public void anAreaIsFetchedOnceUntilItsCacheEvicts() {
        store.matchVisit(visitAt(TOWER.getLatitude(), TOWER.getLongitude()));
        store.matchVisit(visitAt(TOWER.getLatitude(), TOWER.getLongitude()));
        assertEquals(1, backend.getRequestCount(BackendStandIn.POI_PATH));

        clock.setTime(1_765_872_000_000L + 2 * DAY);
        assertEquals("tower", store.matchVisit(visitAt(TOWER.getLatitude(), TOWER.getLongitude())).getName());
        assertEquals(2, backend.getRequestCount(BackendStandIn.POI_PATH));
    }
}
