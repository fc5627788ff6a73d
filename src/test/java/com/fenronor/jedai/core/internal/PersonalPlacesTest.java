package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.location.Location;

import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.poi.JedAIPoiTypes;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.clustering.VisitCluster;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmImpl;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Home and offices as the SDK finds them: visits are clustered (VisitCluster), the personal places
 * are updated from the clusters (PersonalPlacesUpdater) and read through the personal POI manager.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPlacesTest {

    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;
    // A Monday, 00:00 UTC (the tests run in UTC local time).
    private static final long MONDAY = 1_764_547_200_000L;
    private static final double[] A = {32.0853, 34.7818};
    private static final double[] B = {32.1093, 34.8555};
    private static final double[] C = {32.0700, 34.7700};

    private JedAIDatabaseHelper database;
    private DefaultPersonalPoiManager places;
    private PersonalPlacesUpdater updater;

    @Before
    public void setUp() {
        database = new JedAIDatabaseHelper(RuntimeEnvironment.getApplication());
        JedAIApiInternal api = (JedAIApiInternal) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{JedAIApiInternal.class}, (proxy, method, args) -> database);
        places = new DefaultPersonalPoiManager(api);
        PlaybackSystemTime clock = new PlaybackSystemTime();
        clock.setTime(MONDAY + 21 * DAY);
        updater = new PersonalPlacesUpdater(RuntimeEnvironment.getApplication(), null, places,
                new HomeOfficeClusterCalculator(), database, clock);
    }

    @After
    public void tearDown() {
        database.close();
    }

    private void visit(double[] place, long enter, long exit) {
        ContentValues values = new ContentValues();
        values.put(VisitContract.COLUMN_ENTER_TIMESTAMP, enter);
        values.put(VisitContract.COLUMN_EXIT_TIMESTAMP, exit);
        values.put(VisitContract.COLUMN_ENTER_TIMESTAMP_LOCAL, enter);
        values.put(VisitContract.COLUMN_EXIT_TIMESTAMP_LOCAL, exit);
        values.put(VisitContract.COLUMN_LATITUDE, place[0] + (enter % 7) * 1e-5);
        values.put(VisitContract.COLUMN_LONGITUDE, place[1]);
        values.put(VisitContract.COLUMN_NETWORK_COUNTRY, "il");
        database.getWritableDatabase().insert(VisitContract.TABLE_NAME, null, values);
    }

    private void clusterAndUpdate() {
        new VisitCluster(new ClusteringAlgorithmImpl(), database).updateClusters(3);
        updater.update();
    }

    private static Location at(double[] place) {
        Location location = new Location("");
        location.setLatitude(place[0]);
        location.setLongitude(place[1]);
        return location;
    }

    @Test
    public void homeIsWhereTheNightsAreAndOfficesWhereTheWorkdaysAre() {
        for (int day = 0; day < 3; day++) {
            visit(A, MONDAY + day * DAY + 18 * HOUR, MONDAY + (day + 1) * DAY + 8 * HOUR);
            visit(B, MONDAY + (day + 1) * DAY + 9 * HOUR, MONDAY + (day + 1) * DAY + 17 * HOUR);
        }
        // Days at C on Saturday and Sunday only: not a workweek place.
        visit(C, MONDAY + 5 * DAY + 9 * HOUR, MONDAY + 5 * DAY + 17 * HOUR);
        visit(C, MONDAY + 6 * DAY + 9 * HOUR, MONDAY + 6 * DAY + 17 * HOUR);
        clusterAndUpdate();

        Poi home = places.getHome();
        assertEquals(JedAIPoiTypes.HOME, home.getType());
        assertEquals(A[0], home.getLatitude(), 1e-3);
        List<Poi> offices = places.getWorkPois();
        assertEquals(1, offices.size());
        assertEquals(B[1], places.getPrimaryWorkPoi().getLongitude(), 1e-3);
        assertTrue(places.isNearHome(100, at(A)));
        assertFalse(places.isNearHome(100, at(B)));
        assertTrue(places.isNearAnyOffice(100, at(B)));
        assertFalse(places.isNearAnyOffice(100, at(C)));
        assertEquals("il", places.getHomeCountry());
    }

    @Test
    public void oneNightMakesNoHomeAndWithoutAHomeNoOffice() {
        visit(A, MONDAY + 18 * HOUR, MONDAY + DAY + 8 * HOUR);
        for (int day = 1; day < 4; day++) {
            visit(B, MONDAY + day * DAY + 9 * HOUR, MONDAY + day * DAY + 17 * HOUR);
        }
        clusterAndUpdate();

        assertNull(places.getHome());
        assertTrue(places.getWorkPois().isEmpty());
        assertFalse(places.isNearAnyOffice(100, at(B)));
    }

    @Test
    public void aSavedHomeStaysFirstWhileTheAutomaticOneIsReplaced() {
        Poi saved = places.buildPersonalPoiWithName(null, "My flat", JedAIPoiTypes.HOME, new Point(C[0], C[1]));
        assertTrue(places.savePersonalPoiWithPoi(saved));
        for (int day = 0; day < 3; day++) {
            visit(A, MONDAY + day * DAY + 18 * HOUR, MONDAY + (day + 1) * DAY + 8 * HOUR);
        }
        clusterAndUpdate();
        clusterAndUpdate();

        List<Poi> homes = places.getHomePois();
        assertEquals(2, homes.size());
        assertEquals("My flat", places.getHome().getName());
        assertEquals(A[0], homes.get(1).getLatitude(), 1e-3);
        assertTrue(places.deletePersonalPoiWithId(saved.getPoiId()));
        assertEquals(A[0], places.getHome().getLatitude(), 1e-3);
    }
}
