/*
 * Supplies BaseGmsClient instances to dependency injection through one shared factory object;
 * create returns that shared factory, and each get call builds a new client.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class BaseGmsClientFactory implements Factory<BaseGmsClient> {
    public static BaseGmsClientFactory create() {
        return BaseGmsClientFactory.Holder.INSTANCE;
    }

    @Override
    public final BaseGmsClient get() {
        return new BaseGmsClient();
    }

    static final class Holder {
        private static final BaseGmsClientFactory INSTANCE = new BaseGmsClientFactory();
    }
}
