package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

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
 * The cell smart POI service: the GSM, WCDMA and LTE cells the device sees (query "cells", each
 * "type:mcc:mnc:area:cell", comma-separated), with the visit's location, go to the service
 * (AreaPoiProvider), which answers with the POIs at that place. Without cell information there is
 * nothing to ask.
 */
public class CellPoiProvider extends AreaPoiProvider {

    private static final JedAILogger LOGGER = JedAILogger.getLogger(CellPoiProvider.class);

    public CellPoiProvider(@NonNull Context context, @NonNull JedAIApiInternal api, @NonNull ServiceInfo serviceInfo,
                           @NonNull JedAISmartPoi smartPoi, @NonNull SmartPoiAlgorithmType algorithmType) {
        super(context, api, serviceInfo, smartPoi, algorithmType);
    }

    @NonNull
    @Override
    public List<Poi> fetch(@NonNull Point location) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cells;
        try {
            cells = telephonyManager == null ? null : telephonyManager.getAllCellInfo();
        } catch (SecurityException e) {
            LOGGER.warning("no permission to read the cell information");
            cells = null;
        }
        StringBuilder seen = new StringBuilder();
        if (cells != null) {
            for (CellInfo cell : cells) {
                String id;
                if (cell instanceof CellInfoLte) {
                    CellIdentityLte identity = ((CellInfoLte) cell).getCellIdentity();
                    id = "lte:" + identity.getMccString() + ':' + identity.getMncString() + ':' + identity.getTac() + ':' + identity.getCi();
                } else if (cell instanceof CellInfoWcdma) {
                    CellIdentityWcdma identity = ((CellInfoWcdma) cell).getCellIdentity();
                    id = "wcdma:" + identity.getMccString() + ':' + identity.getMncString() + ':' + identity.getLac() + ':' + identity.getCid();
                } else if (cell instanceof CellInfoGsm) {
                    CellIdentityGsm identity = ((CellInfoGsm) cell).getCellIdentity();
                    id = "gsm:" + identity.getMccString() + ':' + identity.getMncString() + ':' + identity.getLac() + ':' + identity.getCid();
                } else {
                    continue;
                }
                if (seen.length() > 0) {
                    seen.append(',');
                }
                seen.append(id);
            }
        }
        if (seen.length() == 0) {
            LOGGER.fine("no cell information to look up POIs at " + location);
            return new ArrayList<>();
        }
        Map<String, String> query = areaQuery(location);
        query.put("cells", seen.toString());
        return parsePois(get(query));
    }
}
