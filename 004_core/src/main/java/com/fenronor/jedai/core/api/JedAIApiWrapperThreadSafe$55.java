package com.fenronor.jedai.core.api;

import android.location.Location;


/**
 * The Location reference is stored, not copied, so isNearAnyOffice sees that object's state as of
 * run(), not as of construction.
 */
final class JedAIApiWrapperThreadSafe$55 implements JedAIApiWrapperThreadSafe.SafeCall<Boolean> {
    private int index;
    private Location location;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$55(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, int i, Location location) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.index = i;
        this.location = location;
    }

    @Override
    public final Boolean run() {
        return this.wrapper.apiImplProvider.get().isNearAnyOffice(this.index, this.location);
    }
}
