package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Acts as a Dagger factory that obtains getOfficeClusters from the writeReportMetaData module
 * method. It resolves a Context on each get and passes it to that method.
 */
public final class forceFlightRecalculation implements Factory<getOfficeClusters> {

    private final writeReportMetaData reportMetaData;

    private final Provider<Context> contextProvider;

    private forceFlightRecalculation(writeReportMetaData reportMetaData, Provider<Context> provider) {
        this.reportMetaData = reportMetaData;
        this.contextProvider = provider;
    }

    @Override
    public final getOfficeClusters get() {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null. Otherwise the returned value is cast to getOfficeClusters, and whether a new
        // object is made on each call depends on that method.
        return (getOfficeClusters) Preconditions
                .checkNotNullFromProvides(this.reportMetaData.PlaceV1$Manifest(this.contextProvider.get()));
    }

    /**
     * The constructor is private, so this static method is the only construction path, and it
     * returns a new factory on each call.
     */
    public static forceFlightRecalculation clearVersion(writeReportMetaData reportMetaData, Provider<Context> provider) {
        return new forceFlightRecalculation(reportMetaData, provider);
    }
}
