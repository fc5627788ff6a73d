/*
 * Supplies a Serializer for dependency injection. Each get call reads one value from each of four
 * providers, hands them to provideSerializer on the stored ExtraState$Companion, and checks the
 * returned value for null before returning it. The companion is held directly rather than through
 * a provider, so the same instance serves every call, while the four dependencies are fetched
 * fresh each time in field order.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SerializerFactory implements Factory<Serializer> {
    private final ExtraState$Companion module;
    private final Provider<ClusteringAlgorithm> algorithmProvider;
    /**
     * Named provider2, but it holds the LocalStorage provider, whose value is the second argument
     * to provideSerializer.
     */
    private final Provider<LocalStorage> provider2;
    private final Provider<JedAI> jedAIProvider;
    /**
     * Holds the ConfigurationClient provider; its value is the fourth argument to
     * provideSerializer.
     */
    private final Provider<ConfigurationClient> extendedInformationDownloadJobProvider;

    private SerializerFactory(ExtraState$Companion extraState$Companion, Provider<ClusteringAlgorithm> provider, Provider<LocalStorage> provider2, Provider<JedAI> provider3, Provider<ConfigurationClient> extendedInformationDownloadJobProvider) {
        this.module = extraState$Companion;
        this.algorithmProvider = provider;
        this.provider2 = provider2;
        this.jedAIProvider = provider3;
        this.extendedInformationDownloadJobProvider = extendedInformationDownloadJobProvider;
    }

    public static SerializerFactory create(ExtraState$Companion extraState$Companion, Provider<ClusteringAlgorithm> provider, Provider<LocalStorage> provider2, Provider<JedAI> provider3, Provider<ConfigurationClient> extendedInformationDownloadJobProvider) {
        return new SerializerFactory(extraState$Companion, provider, provider2, provider3, extendedInformationDownloadJobProvider);
    }

    @Override
    public final Serializer get() {
        SerializerFactory serializerFactory = this;
        ExtraState$Companion extraState$Companion = this.module;
        ClusteringAlgorithm clusteringAlgorithm = (ClusteringAlgorithm) serializerFactory.algorithmProvider.get();
        LocalStorage storage = (LocalStorage) serializerFactory.provider2.get();
        JedAI jedAI = (JedAI) serializerFactory.jedAIProvider.get();
        ConfigurationClient extendedInformationDownloadJob = (ConfigurationClient) serializerFactory.extendedInformationDownloadJobProvider.get();
        // These locals only rename values already fetched. The provider calls above fix the order
        // in which dependencies are created.
        ClusteringAlgorithm clusteringAlgorithmWrapper = clusteringAlgorithm;
        LocalStorage mantrakeStorage = storage;
        JedAI jedAiApiClient = jedAI;
        ConfigurationClient configurationClient = extendedInformationDownloadJob;
        // checkNotNullFromProvides throws NullPointerException when provideSerializer returns
        // null, so a null Serializer never leaves get.
        return (Serializer) Preconditions.checkNotNullFromProvides(extraState$Companion.provideSerializer(clusteringAlgorithmWrapper, mantrakeStorage, jedAiApiClient, configurationClient));
    }
}
