package com.fenronor.jedai.core.api;

import android.location.Location;

import com.fenronor.jedai.core.internal.addPlaceDetectorConfigs;

/**
 * The Location reference is stored, not copied, so changes made to it after construction are what
 * isNearHome sees in read().
 */
final class JedAIApiWrapperThreadSafe$46 implements JedAIApiWrapperThreadSafe.executeInternal {
    private int index;
    private Location location;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$46(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, int i, Location location) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.index = i;
        this.location = location;
    }

    @Override
    public final Object read() {
        return ((addPlaceDetectorConfigs) this.wrapper.TransportationModelExecutorImpl.get()).isNearHome(this.index, this.location);
    }
}
