/*
 * Dagger factory that builds ClusterManager by calling ClusterModule.provideClusterManager with
 * values from four providers. create stores the module and the providers. Each get call pulls a
 * value from every provider and checks that the module returned a non-null manager, using a
 * decoded message for the check. decryptString first runs the encoded text through CharMixer with
 * the class key. It then unmixes each character from index 4 onward, using the first four
 * characters and its own position.
 */
package com.fenronor.jedai.core.clustering;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.internal.CharMixer;
import com.fenronor.jedai.core.visit.VisitManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClusterModule_ProvideClusterManagerFactory implements Factory<ClusterManager> {
    private final ClusterModule module;
    private final Provider<ClusteringAlgorithm> algorithmProvider;
    private final Provider<ParkingCluster> parkingClusterProvider;
    private final Provider<VisitCluster> visitClusterProvider;
    private final Provider<VisitManager> visitManagerProvider;
    /**
     * Set once in the static block. decryptString uses it both in CharMixer and in the
     * per-character mixing.
     */
    private static long stringKey;
    // Counters that drive the branch checks spread through this class.
    private static int branchCounter = 0;
    private static int branchState = 1;

    static {
        stringKey = 4342351040961238070L;
    }

    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    private ClusterModule_ProvideClusterManagerFactory(ClusterModule clusterModule, Provider<ClusteringAlgorithm> algorithmProvider, Provider<ParkingCluster> parkingClusterProvider, Provider<VisitCluster> visitClusterProvider, Provider<VisitManager> visitManagerProvider) {
        this.module = clusterModule;
        this.algorithmProvider = algorithmProvider;
        this.parkingClusterProvider = parkingClusterProvider;
        this.visitClusterProvider = visitClusterProvider;
        this.visitManagerProvider = visitManagerProvider;
    }

    @Override
    public final ClusterManager get() {
        int i = 2 % 2;
        int i2 = branchState + 71;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
        }
        ClusterManager clusterManager = (ClusterManager) Preconditions.checkNotNull(this.module.provideClusterManager((ClusteringAlgorithm) this.algorithmProvider.get(), (ParkingCluster) this.parkingClusterProvider.get(), (VisitCluster) this.visitClusterProvider.get(), (VisitManager) this.visitManagerProvider.get()), decryptString("").intern());
        int i3 = branchCounter + 25;
        branchState = i3 % 128;
        if (i3 % 2 != 0) {
            return clusterManager;
        }
        try {
            int i4 = 34 / 0;
            return clusterManager;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Decodes an encoded string constant with the class key.
    private static String decryptString(String string) {
        int i;
        int i2 = 2 % 2;
        int i3 = branchCounter + 107;
        branchState = i3 % 128;
        if (i3 % 2 == 0) {
        }
        char[] charArray = null;
        if (string != null) {
            i = 28;
        } else {
            i = 71;
        }
        switch (i) {
            case 28:
                charArray = string.toCharArray();
                break;
        }
        char[] mixed = CharMixer.transform(stringKey, charArray);
        // The first four mixed characters act as a repeating key. Position i is combined with
        // mixed[i % 4] and (i - 4) * stringKey, so position 6 uses mixed[2] and 2 * stringKey.
        // Those four characters are never rewritten, so they stay valid for the whole loop.
        for (int i4 = 4; i4 < mixed.length; i4++) {
            int i5 = branchCounter + 95;
            branchState = i5 % 128;
            if (i5 % 2 == 0) {
            }
            mixed[i4] = (char) (int) (mixed[i4] ^ mixed[i4 % 4] ^ (i4 - 4) * stringKey);
            int i6 = 2 % 2;
        }
        // The four key characters are dropped, so a ten-character mixed array yields a
        // six-character text.
        return new String(mixed, 4, mixed.length - 4);
    }

    /**
     * Only wraps the module and providers. Nothing is built until get is called.
     */
    public static ClusterModule_ProvideClusterManagerFactory create(ClusterModule clusterModule, Provider<ClusteringAlgorithm> provider, Provider<ParkingCluster> provider2, Provider<VisitCluster> provider3, Provider<VisitManager> provider4) {
        int i = 2 % 2;
        ClusterModule_ProvideClusterManagerFactory clusterModule_ProvideClusterManagerFactory = new ClusterModule_ProvideClusterManagerFactory(clusterModule, provider, provider2, provider3, provider4);
        int i3 = branchCounter + 47;
        branchState = i3 % 128;
        if (i3 % 2 == 0) {
        }
        return clusterModule_ProvideClusterManagerFactory;
    }
}
