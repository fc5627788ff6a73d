package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Wi-Fi smart POI service: the access points the device last scanned (query "wifi": their
 * BSSIDs, comma-separated), with the visit's location, go to the service (AreaPoiProvider), which
 * answers with the POIs, with their outlines, at that place. Without a scan there is nothing to ask.
 */
public class WifiPoiProvider extends AreaPoiProvider {

    private static final JedAILogger LOGGER = JedAILogger.getLogger(WifiPoiProvider.class);

    public WifiPoiProvider(@NonNull Context context, @NonNull JedAIApiInternal api, @NonNull ServiceInfo serviceInfo,
                           @NonNull JedAISmartPoi smartPoi, @NonNull SmartPoiAlgorithmType algorithmType) {
        super(context, api, serviceInfo, smartPoi, algorithmType);
    }

    @NonNull
    @Override
    public List<Poi> fetch(@NonNull Point location) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scan;
        try {
            scan = wifiManager == null ? null : wifiManager.getScanResults();
        } catch (SecurityException e) {
            LOGGER.warning("no permission to read the Wi-Fi scan");
            scan = null;
        }
        if (scan == null || scan.isEmpty()) {
            LOGGER.fine("no Wi-Fi scan to look up POIs at " + location);
            return new ArrayList<>();
        }
        StringBuilder accessPoints = new StringBuilder();
        for (ScanResult result : scan) {
            if (accessPoints.length() > 0) {
                accessPoints.append(',');
            }
            accessPoints.append(result.BSSID);
        }
        Map<String, String> query = areaQuery(location);
        query.put("wifi", accessPoints.toString());
        return parsePois(get(query));
    }
}
