package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

/**
 * Stand-in for the missing place-provider contract that extractAllId implements: clearVersion()
 * resets the provider (re-applies its config), getVersion() refreshes its data.
 */
public interface ClusteringAlgorithm<T extends BasePlaceProviderConfig> {

    void clearVersion();

    void getVersion();
}
