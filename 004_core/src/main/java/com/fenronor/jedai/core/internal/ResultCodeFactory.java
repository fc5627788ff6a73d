/*
 * Stateless Dagger factory for ResultCode: create returns one shared instance from a lazily loaded
 * holder, and get builds a new ResultCode on each call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ResultCodeFactory implements Factory<ResultCode> {

    static final class Holder {

        private static final ResultCodeFactory INSTANCE = new ResultCodeFactory();
    }

    public static ResultCodeFactory create() {
        return Holder.INSTANCE;
    }

    @Override
    public final ResultCode get() {
        return new ResultCode();
    }
}
