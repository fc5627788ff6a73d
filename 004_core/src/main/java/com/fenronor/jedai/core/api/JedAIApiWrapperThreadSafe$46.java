package com.fenronor.jedai.core.api;

import android.location.Location;


/**
 * The Location reference is stored, not copied, so changes made to it after construction are what
 * isNearHome sees in run().
 */
final class JedAIApiWrapperThreadSafe$46 implements JedAIApiWrapperThreadSafe.SafeCall<Boolean> {
    private int index;
    private Location location;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$46(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, int i, Location location) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.index = i;
        this.location = location;
    }

    @Override
    public final Boolean run() {
        return this.wrapper.apiImplProvider.get().isNearHome(this.index, this.location);
    }
}
