package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.JsonReport;
import com.fenronor.jedai.core.reporter.Report;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the missing realtime visit report that setActivated sends when a visit starts or
 * ends: the visit as one JSON object, to the realtime visits URL of the SDK config.
 * (JsonReportFactory is a fuller report of the same kind, not in the build.)
 */
public final class getExpirationTime implements IReportFactory {
    private static final String ID = "VisitRealtimeReportFactory";

    private final GeofenceConfig config;
    private final setTransitionGroup group;
    private final Visit visit;

    public getExpirationTime(GeofenceConfig config, setTransitionGroup group, Visit visit) {
        this.config = config;
        this.group = group;
        this.visit = visit;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public Report generate() throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", visit.getId());
            json.put("EnterTimestamp", visit.getEnterDateTime());
            json.put("ExitTimestamp", visit.getExitDateTime());
            json.put("EnterTimestampLocal", visit.getEnterDateTimeLocal());
            json.put("ExitTimestampLocal", visit.getExitDateTimeLocal());
            json.put("Latitude", visit.getLatitude());
            json.put("Longitude", visit.getLongitude());
            json.put("Altitude", visit.getAltitude());
            json.put("Accuracy", visit.getAccuracy());
            json.put("PoiId", visit.getPoiId());
            json.put("PoiAlgorithmType", visit.getPoiAlgorithmType());
            json.put("NetCountry", visit.getNetCountry());
            json.put("SimCountry", visit.getSimCountry());
        } catch (JSONException e) {
            throw new IOException(e);
        }
        JsonReport report = new JsonReport(config.sdkConfig().getFenronorDefaultConfig().getReport().getVisits().getRealtime().getUrl());
        report.setData(json.toString());
        return report;
    }
}
