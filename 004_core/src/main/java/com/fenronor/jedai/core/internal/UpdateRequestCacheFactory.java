/*
 * Dagger factory with no dependencies that creates a new UpdateRequestCache on each get.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class UpdateRequestCacheFactory implements Factory<UpdateRequestCache> {

    public static UpdateRequestCacheFactory create() {
        return Holder.INSTANCE;
    }

    @Override
    public final UpdateRequestCache get() {
        return new UpdateRequestCache();
    }

    static final class Holder {
        /**
         * Created once, when create first loads this class; all callers share it.
         */
        private static final UpdateRequestCacheFactory INSTANCE = new UpdateRequestCacheFactory();
    }
}
