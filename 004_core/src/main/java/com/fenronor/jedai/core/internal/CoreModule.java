/*
 * Dagger module that binds the core interfaces to their implementations, each as a singleton.
 * Several bindings hand back the injected argument unchanged, so one implementation type serves
 * more than one interface. GeofencingManager backs both JedAIGeofence and ConfigListener, and
 * TransportationModelExecutorImpl backs both TransportationModelExecutor and Manifest. Only
 * OfficeClusters and ClustersManager are constructed here.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.geofence.JedAIGeofence;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutor;
import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutorImpl;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.network.INetworkFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Provider;
import javax.inject.Singleton;

@Module
public final class CoreModule {
    @Provides
    @Singleton
    public final JedAIGeofence provideGeofence(GeofencingManager geofencingManager) {
        return geofencingManager;
    }

    @Provides
    @Singleton
    public final ConfigListener provideConfigListener(GeofencingManager geofencingManager) {
        return geofencingManager;
    }

    @Provides
    @Singleton
    public final OfficeClusters provideOfficeClusters(Context context) {
        return new OfficeClusters(context);
    }

    @Provides
    @Singleton
    public final ClustersManager provideClusters(
            Context context,
            PersonalPoiManager personalPoiManager,
                                                Provider<DataFetchScheduler> dataFetchScheduler,
                                                INetworkFactory networkFactory) {
        return new ClustersManager(context, personalPoiManager, dataFetchScheduler, networkFactory);
    }

    @Provides
    @Singleton
    public final Callbacks provideCallbacks(ActivityRecognitionRelay activityRecognitionRelay) {
        return activityRecognitionRelay;
    }

    @Provides
    @Singleton
    public final Polygon provideModel(KeyForwarder mobileModel) {
        return mobileModel;
    }

    @Provides
    @Singleton
    public final TransportationModelExecutor provideTransportationModelManifest(TransportationModelExecutorImpl transportationModelExecutor) {
        return transportationModelExecutor;
    }

    @Provides
    @Singleton
    public final Manifest provideTransportationModelExecutor(TransportationModelExecutorImpl transportationModelExecutorImpl) {
        return transportationModelExecutorImpl;
    }
}
