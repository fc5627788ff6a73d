/*
 * Acts as a Dagger factory for addHeader, holding thirteen providers and passing them all to
 * addHeader's constructor on each get call. The providers are passed without calling get on them,
 * so addHeader decides when each dependency is resolved. Because the constructor is private, the
 * static method is the only way to obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class executeBinaryPayload implements Factory<addHeader> {

    /**
     * Each field keeps the provider handed to the constructor in the matching position. The fields
     * are never read except when they are forwarded by get.
     */
    private final Provider<generate> generateProvider;

    private final Provider<getFilePath> filePathProvider;

    private final Provider<createRequest> requestProvider;

    private final Provider<LocationHistory> historyProvider;

    private final Provider<getUserAID> userAidProvider;

    private final Provider<getUniqueUserId> uniqueUserIdProvider;

    private final Provider<getLocationById> locationByIdProvider;

    private final Provider<initHeaders> headersProvider;

    private final Provider<getBinaryPayload> binaryPayloadProvider;

    private final Provider<generateReportId> reportIdProvider;

    private final Provider<getResponseCode> responseCodeProvider;

    private final Provider<getPayload> payloadProvider;

    private final Provider<isAnonymizedPrivacyMode> privacyModeProvider;

    /**
     * The parameter order must match the order that get passes to addHeader. All thirteen types
     * differ, so a mismatched order fails to compile rather than silently swapping dependencies.
     */
    private executeBinaryPayload(Provider<generate> provider1,
                                 Provider<getFilePath> provider2,
                                 Provider<createRequest> provider3,
                                 Provider<LocationHistory> provider4,
                                 Provider<getUserAID> provider5,
                                 Provider<getUniqueUserId> provider6,
                                 Provider<getLocationById> provider7,
                                 Provider<initHeaders> provider8,
                                 Provider<getBinaryPayload> provider9,
                                 Provider<generateReportId> provider10,
                                 Provider<getResponseCode> provider11,
                                 Provider<getPayload> provider12,
                                 Provider<isAnonymizedPrivacyMode> provider13) {
        this.generateProvider = provider1;
        this.filePathProvider = provider2;
        this.requestProvider = provider3;
        this.historyProvider = provider4;
        this.userAidProvider = provider5;
        this.uniqueUserIdProvider = provider6;
        this.locationByIdProvider = provider7;
        this.headersProvider = provider8;
        this.binaryPayloadProvider = provider9;
        this.reportIdProvider = provider10;
        this.responseCodeProvider = provider11;
        this.payloadProvider = provider12;
        this.privacyModeProvider = provider13;
    }

    @Override
    public final addHeader get() {
        // Builds a fresh addHeader on every call; this class keeps no instance. Any
        // single-instance behaviour would have to come from whatever wraps the factory.
        return new addHeader(this.generateProvider, this.filePathProvider, this.requestProvider, this.historyProvider, this.userAidProvider, this.uniqueUserIdProvider, this.locationByIdProvider, this.headersProvider, this.binaryPayloadProvider, this.reportIdProvider, this.responseCodeProvider, this.payloadProvider, this.privacyModeProvider);
    }

    /**
     * Forwards the thirteen providers unchanged to the private constructor and returns a new
     * factory on each call.
     */
    public static executeBinaryPayload PlaceV1$Manifest(Provider<generate> provider1,
                                                        Provider<getFilePath> provider2,
                                                        Provider<createRequest> provider3,
                                                        Provider<LocationHistory> provider4,
                                                        Provider<getUserAID> provider5,
                                                        Provider<getUniqueUserId> provider6,
                                                        Provider<getLocationById> provider7,
                                                        Provider<initHeaders> provider8,
                                                        Provider<getBinaryPayload> provider9,
                                                        Provider<generateReportId> provider10,
                                                        Provider<getResponseCode> provider11,
                                                        Provider<getPayload> provider12,
                                                        Provider<isAnonymizedPrivacyMode> provider13) {
        return new executeBinaryPayload(provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13);
    }
}
