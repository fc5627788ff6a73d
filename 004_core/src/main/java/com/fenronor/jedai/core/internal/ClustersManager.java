package com.fenronor.jedai.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.network.INetworkFactory;

import javax.inject.Provider;

/**
 * Stand-in for the missing class that CoreModule.provideClusters makes from the application
 * context, the personal POI manager, the data fetch scheduler and the network factory. Nothing
 * calls a member of it.
 */
public final class ClustersManager {

    @NonNull
    private final Context context;

    @NonNull
    private final PersonalPoiManager personalPoiManager;

    @NonNull
    private final Provider<DataFetchScheduler> dataFetchScheduler;

    @NonNull
    private final INetworkFactory networkFactory;

    public ClustersManager(@NonNull Context context, @NonNull PersonalPoiManager personalPoiManager,
                           @NonNull Provider<DataFetchScheduler> dataFetchScheduler,
                           @NonNull INetworkFactory networkFactory) {
        this.context = context;
        this.personalPoiManager = personalPoiManager;
        this.dataFetchScheduler = dataFetchScheduler;
        this.networkFactory = networkFactory;
    }
}
