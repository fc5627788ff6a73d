/*
 * Stateless Dagger factory for ResultExtras. create returns one shared instance through a lazily
 * initialised holder class, while get builds a new ResultExtras on every call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ResultExtrasFactory implements Factory<ResultExtras> {

    static final class Holder {

        private static final ResultExtrasFactory INSTANCE = new ResultExtrasFactory();

        static ResultExtrasFactory instance() {
            return  INSTANCE;
        }
    }

    public static ResultExtrasFactory create() {
        return Holder.instance();
    }

    @Override
    public final ResultExtras get() {
        return new ResultExtras();
    }
}
