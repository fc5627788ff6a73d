package com.fenronor.jedai.core.api;

import android.location.Location;

import com.fenronor.jedai.core.internal.addPlaceDetectorConfigs;

/**
 * The Location reference is stored, not copied, so isNearAnyOffice sees that object's state as of
 * read(), not as of construction.
 */
final class JedAIApiWrapperThreadSafe$55 implements JedAIApiWrapperThreadSafe.executeInternal {
    private int index;
    private Location location;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$55(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, int i, Location location) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.index = i;
        this.location = location;
    }

    @Override
    public final Object read() {
        return ((addPlaceDetectorConfigs) this.wrapper.TransportationModelExecutorImpl.get()).isNearAnyOffice(this.index, this.location);
    }
}
