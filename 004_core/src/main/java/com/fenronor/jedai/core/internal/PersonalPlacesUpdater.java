package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.contracts.PersonalPoiContract;
import com.fenronor.jedai.common.poi.JedAIPoiTypes;
import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the user's automatic personal places: after each visit ends (the visit clusters are
 * updated by then), the home cluster and the office clusters of a Monday to Friday workweek
 * (HomeOfficeClusterCalculator, over the recent weeks) become the personal POIs of the JedAI types
 * HOME and WORK, primary office first, of the automatic algorithm type; personal POIs the user
 * saved stay as they are.
 */
@Singleton
public class PersonalPlacesUpdater {

    private static final int AUTOMATIC = SmartPoiAlgorithmType.Algorithm_4.getAlgorithmTypeId();

    private static final String TYPE_AND_ALGORITHM = PersonalPoiContract.COLUMN_TYPE + " = ? AND "
            + PersonalPoiContract.COLUMN_ALGORITHM_TYPE + " = ?";

    private final JedAiApiInternal api;
    private final PersonalPoiManager personalPoiManager;
    private final HomeOfficeClusterCalculator calculator;
    private final JedAIDatabaseHelper databaseHelper;
    private final SystemTime systemTime;

    private final JedAIEventListener listener = new JedAIEventListener() {
        @Override
        public void onEvent(JedAIEvent event) {
            update();
        }
    };

    @Inject
    public PersonalPlacesUpdater(Context context, JedAiApiInternal api, PersonalPoiManager personalPoiManager,
                                 HomeOfficeClusterCalculator calculator, JedAIDatabaseHelper databaseHelper,
                                 SystemTime systemTime) {
        this.api = api;
        this.personalPoiManager = personalPoiManager;
        this.calculator = calculator;
        this.databaseHelper = databaseHelper;
        this.systemTime = systemTime;
    }

    public void register() {
        api.registerEventListener(listener, new EventConfig.Builder().onEventTypes(JedAIEvent.VISIT_END_EVENT_TYPE).build());
    }

    public void unregister() {
        api.unregisterEventListener(listener);
    }

    public synchronized void update() {
        SQLiteDatabase database = databaseHelper.getWritableDatabaseSafe();
        if (database == null) {
            return;
        }
        long now = systemTime.currentTimeMillis();
        HomeOfficeClusterCalculator.ClusterData home = calculator.getHomeClusterData(database, now);
        replace(JedAIPoiTypes.HOME, home == null ? null : Collections.singletonList(home));
        replace(JedAIPoiTypes.WORK, home == null ? null
                : calculator.getOfficeClusters(database, home.clusterId, 1, 5, now));
    }

    private void replace(String type, List<HomeOfficeClusterCalculator.ClusterData> clusters) {
        List<Poi> old = personalPoiManager.getPersonalPoiList(
                TYPE_AND_ALGORITHM, new String[]{type, String.valueOf(AUTOMATIC)}, null, null);
        if (old != null) {
            for (Poi poi : old) {
                personalPoiManager.deletePersonalPoiWithId(poi.getPoiId());
            }
        }
        if (clusters == null) {
            return;
        }
        for (HomeOfficeClusterCalculator.ClusterData cluster : clusters) {
            Poi poi = new Poi(type + "-" + cluster.clusterId, type, type, null, type,
                    JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY.get(type),
                    null, cluster.latitude, cluster.longitude, null, AUTOMATIC);
            personalPoiManager.savePersonalPoiWithPoi(poi);
        }
    }
}
