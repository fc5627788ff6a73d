/*
 * Dagger factory that returns a new ReportIdGenerator from its no-argument constructor on each
 * get.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportIdGeneratorFactory implements Factory<ReportIdGenerator> {

    private final Provider<JedAIDatabaseHelper> provider;

    private ReportIdGeneratorFactory(Provider<JedAIDatabaseHelper> provider) {
        this.provider = provider;
    }

    /**
     * Stores the given provider; instances are created only here.
     */
    public static ReportIdGeneratorFactory create(Provider<JedAIDatabaseHelper> provider) {
        return new ReportIdGeneratorFactory(provider);
    }

    @Override
    public final ReportIdGenerator get() {
        // Every call yields a separate generator; no instance is cached here.
        return new ReportIdGenerator();
    }
}
