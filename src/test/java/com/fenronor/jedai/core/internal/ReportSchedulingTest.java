package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.JsonReport;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.stubs.server.BackendStandIn;
import com.fenronor.jedai.stubs.server.ReportHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The scheduled and realtime reports, uploaded to the report server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSchedulingTest {

    private static final long T0 = 1_765_872_000_000L;
    private static final long PERIOD = ReportsManager.REPORT_PERIOD;

    private BackendStandIn backend;
    private ReportHandler reportServer;
    private PlaybackSystemTime clock;
    private ReportActivityStore store;
    private ReportsManager reports;

    @Before
    public void setUp() throws Exception {
        reportServer = new ReportHandler();
        backend = new BackendStandIn();
        backend.addHandler(ReportHandler.PATH, reportServer);
        backend.start();
        clock = new PlaybackSystemTime();
        clock.setTime(T0);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceTimeStore sink = new PreferenceTimeStore(context, new SharedPreferencesFactory(), clock);
        store = new ReportActivityStore(context, new SharedPreferencesFactory());
        reports = new ReportsManager(store, sink, clock, new ExecutorNetworkFactory(),
                new TimerScheduler(new Handler(Looper.getMainLooper()), sink, clock), null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // A factory whose report names itself and is uploaded below the report server's path.
    private IReportFactory factory(final String id, final String from) {
        return new IReportFactory() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public Report generate() {
                JsonReport report = new JsonReport(backend.getBaseUrl() + ReportHandler.PATH + "/" + id);
                report.setData("{\"from\": \"" + from + "\"}");
                return report;
            }
        };
    }

    private IScheduledReportsInventory inventory(final IReportFactory... factories) {
        return new IScheduledReportsInventory() {
            @Override
            public IReportFactory get(String id) {
                for (IReportFactory factory : factories) {
                    if (factory.getId().equals(id)) {
                        return factory;
                    }
                }
                return null;
            }
        };
    }

    private List<String> received() {
        List<String> paths = new ArrayList<>();
        for (ReportHandler.Received report : reportServer.getReports()) {
            paths.add(report.path);
        }
        return paths;
    }

    @Test
    public void aScheduledReportGoesOutOncePerPeriod() {
        reports.PlaceV1$Manifest(inventory(factory("daily", "plug-in")));
        reports.getSize1("daily");

        clock.setTime(T0 + PERIOD - 1);
        reports.getVersion();
        assertEquals(0, received().size());

        clock.setTime(T0 + PERIOD);
        reports.getVersion();
        assertEquals(1, received().size());
        assertEquals(ReportHandler.PATH + "/daily", received().get(0));

        clock.setTime(T0 + 2 * PERIOD - 1);
        reports.getVersion();
        assertEquals(1, received().size());

        clock.setTime(T0 + 2 * PERIOD);
        reports.getVersion();
        assertEquals(2, received().size());
    }

    @Test
    public void schedulingAgainKeepsTheReportsTime() {
        reports.PlaceV1$Manifest(inventory(factory("daily", "plug-in")));
        reports.getSize1("daily");
        clock.setTime(T0 + PERIOD / 2);
        reports.getSize1("daily");

        clock.setTime(T0 + PERIOD);
        reports.getVersion();
        assertEquals(1, received().size());
    }

    @Test
    public void forceReportSendSendsEveryScheduledReportNow() {
        reports.PlaceV1$Manifest(inventory(factory("a", "plug-in"), factory("b", "plug-in")));
        reports.getSize1("a");
        reports.getSize1("b");

        reports.PlaceV1$Manifest();
        assertEquals(2, received().size());
        assertTrue(received().contains(ReportHandler.PATH + "/a"));
        assertTrue(received().contains(ReportHandler.PATH + "/b"));

        // they were sent now: the next ones are due a period later
        clock.setTime(T0 + PERIOD - 1);
        reports.getVersion();
        assertEquals(2, received().size());
    }

    @Test
    public void aCancelledReportIsNotSent() {
        reports.PlaceV1$Manifest(inventory(factory("a", "plug-in"), factory("b", "plug-in")));
        reports.getSize1("a");
        reports.getSize1("b");
        reports.setVersion("a");

        reports.PlaceV1$Manifest();
        assertEquals(1, received().size());
        assertEquals(ReportHandler.PATH + "/b", received().get(0));

        reports.clearSize1();
        reports.PlaceV1$Manifest();
        assertEquals(1, received().size());
    }

    @Test
    public void theInventoryRegisteredLastGivesTheFactory() {
        reports.PlaceV1$Manifest(inventory(factory("a", "first")));
        reports.PlaceV1$Manifest(inventory(factory("a", "second")));
        reports.getSize1("a");

        reports.PlaceV1$Manifest();
        assertEquals(1, reportServer.getReports().size());
        assertEquals("{\"from\": \"second\"}", reportServer.getReports().get(0).body);
    }

    @Test
    public void aReportNoInventoryGivesStaysScheduled() {
        reports.getSize1("later");
        reports.PlaceV1$Manifest();
        assertEquals(0, received().size());

        reports.PlaceV1$Manifest(inventory(factory("later", "plug-in")));
        reports.PlaceV1$Manifest();
        assertEquals(1, received().size());
    }

    @Test
    public void aReportWithNothingToSendCountsAsSent() {
        reports.PlaceV1$Manifest(inventory(new IReportFactory() {
            @Override
            public String getId() {
                return "empty";
            }

            @Override
            public Report generate() {
                return null;
            }
        }));
        reports.getSize1("empty");
        clock.setTime(T0 + PERIOD);
        reports.getVersion();

        assertEquals(Long.valueOf(T0 + PERIOD), store.lastSent("empty"));
        assertEquals(0, received().size());
    }

    @Test
    public void aReportTheServerDidNotTakeStaysDue() {
        reports.PlaceV1$Manifest(inventory(factory("daily", "plug-in")));
        reports.getSize1("daily");
        backend.stop();

        clock.setTime(T0 + PERIOD);
        reports.getVersion();
        assertEquals(Long.valueOf(T0), store.lastSent("daily"));

        reportServer = new ReportHandler();
        backend = new BackendStandIn();
        backend.addHandler(ReportHandler.PATH, reportServer);
        try {
            backend.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        reports.PlaceV1$Manifest(inventory(factory("daily", "plug-in")));
        clock.setTime(T0 + PERIOD + 1);
        reports.getVersion();
        assertEquals(1, received().size());
    }

    @Test
    public void aRealtimeReportGoesOutAtOnce() throws Exception {
        reports.getSize1(factory("visit", "realtime"));
        assertEquals(1, received().size());
        assertFalse(store.scheduled().contains("visit"));
    }

    @Test
    public void theSdksInventoryGivesTheUsageReport() {
        Context context = RuntimeEnvironment.getApplication();
        RemoteConfigRepository config = new RemoteConfigRepository();
        config.localConfig().setReportUsageUrl(backend.getBaseUrl() + ReportHandler.PATH + "/usage");
        PreferenceTimeStore sink = new PreferenceTimeStore(context, new SharedPreferencesFactory(), clock);
        ReportIDCreator ids = new ReportIDCreator(context, new SharedPreferencesFactory(), new ExternalUserIdHolder(new SharedPreferencesFactory()), config);
        ReportFactoryProvider sdkInventory = new ReportFactoryProvider(context, sink, clock, ids, null,
                new ReportMetaDataWriter(context, config, clock), config, null, null, null, new SharedPreferencesFactory(), null,
                new PrivacyChecker(config));
        ReportsManager withSdkInventory = new ReportsManager(store, sink, clock, new ExecutorNetworkFactory(),
                new TimerScheduler(new Handler(Looper.getMainLooper()), sink, clock), sdkInventory);

        withSdkInventory.getSize1(DailyUsageReportFactory.ID);
        withSdkInventory.PlaceV1$Manifest();

        assertEquals(1, received().size());
        assertEquals(ReportHandler.PATH + "/usage/v1", received().get(0));
        String body = reportServer.getReports().get(0).body;
        assertTrue(body, body.contains("\"SdkVersion\""));
        assertTrue(body, body.contains("\"DataVersion\":1"));
    }
}
