/*
 * Shared coordinator that starts cluster rebuilds for parking and for visits. refreshParking asks
 * ParkingCluster to update with owner id 2 or 4, depending on the parity of the branch counter.
 * updateVisits asks VisitCluster to update with id 3. As a visit listener, it rebuilds the visit
 * clusters when a visit ends; a visit starting or updating triggers no cluster work. The
 * constructor only stores its three collaborators and does not register itself with visitManager.
 */
package com.fenronor.jedai.core.clustering;

import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.internal.CharPairCipher;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.visit.VisitManager;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@Singleton
public class ClusterManager implements VisitManager.VisitListener {
    private static final JedAILogger logger;
    private final ParkingCluster parkingCluster;
    private final VisitCluster visitCluster;
    /**
     * Public and stored, but no method in this class reads it.
     */
    public final VisitManager visitManager;
    // Key parts for decoding the string constants.
    private static char keyFirst;
    private static char keySecond;
    private static char keyThird;
    private static char keyFourth;
    // Counters that drive the branch checks spread through this class.
    private static int branchCounter;
    private static int branchState;

    static {
        branchCounter = 0;
        branchState = 1;
        // The four decoding keys are set before the logger is created and before any method can
        // decode a log text.
        initKeys();
        logger = JedAILogger.getLogger(ClusterManager.class);
        int i = branchState + 103;
        branchCounter = i % 128;
        if (i % 2 != 0) {
        }
    }

    public ClusterManager(ParkingCluster parkingCluster, VisitCluster visitCluster, VisitManager visitManager) {
        this.parkingCluster = parkingCluster;
        this.visitCluster = visitCluster;
        this.visitManager = visitManager;
    }

    /**
     * The owner id depends on branchState. With branchState 1, 1 + 31 = 32 is even, so i is 1 and
     * the default case uses id 2. With branchState 2, the sum 33 is odd, so case 0 uses id 4. The
     * method returns ParkingCluster's success flag unchanged.
     */
    public final boolean refreshParking() {
        int i;
        boolean updated;
        int i2 = 2 % 2;
        int i3 = branchState + 31;
        branchCounter = i3 % 128;
        if (i3 % 2 != 0) {
            i = 0;
        } else {
            i = 1;
        }
        switch (i) {
            case 0:
                logger.fine(decryptString("").intern());
                updated = this.parkingCluster.updateClusters(4);
                break;
            default:
                logger.fine(decryptString("").intern());
                updated = this.parkingCluster.updateClusters(2);
                break;
        }
        return updated;
    }

    /**
     * Both branches make the same call with owner id 3. The result is VisitCluster's success flag.
     */
    public boolean updateVisits() {
        int i = 2 % 2;
        int i2 = branchCounter + 69;
        branchState = i2 % 128;
        boolean updateClusters;
        if (i2 % 2 == 0) {
            logger.fine(decryptString("").intern());
            updateClusters = this.visitCluster.updateClusters(3);
        } else {
            logger.fine(decryptString("").intern());
            updateClusters = this.visitCluster.updateClusters(3);
        }
        int i3 = branchState + 43;
        branchCounter = i3 % 128;
        if (i3 % 2 == 0) {
            return updateClusters;
        }
        try {
            int i4 = 21 / 0;
            return updateClusters;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final void onVisitStarted(@NotNull Visit visit) {
        int i = 2 % 2;
        int i2 = branchCounter + 51;
        branchState = i2 % 128;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final void onVisitEnded(@NotNull Visit visit) {
        int i = 2 % 2;
        int i2 = branchCounter + 21;
        branchState = i2 % 128;
        if (i2 % 2 == 0) {
            updateVisits();
            int length = ((Object[]) null).length;
        } else {
            updateVisits();
        }
        int i4 = branchCounter + 59;
        branchState = i4 % 128;
        if (i4 % 2 == 0) {
            ((ClusterManager) null).superHashCode();
        }
    }

    @Override
    public final void onVisitUpdated(@NotNull Visit visit, @NotNull VisitManager.UpdateReason updateReason) {
        int i = 2 % 2;
        int i2 = branchCounter + 51;
        branchState = i2 % 128;
        int i3 = i2 % 2;
    }

    // Decodes an encoded string constant two characters at a time.
    private static String decryptString(String string) {
        int i = 2 % 2;
        char[] cArr = null;
        if (string != null) {
            cArr = string.toCharArray();
        }
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (cArr.length == 0) {
            return string;
        }
        // Input is read two characters at a time, so its length must be even. After decoding, the
        // first character gives the length of the text. For example, a decoded first character of
        // 5 yields the five characters that start at index 1.
        char[] cArr2 = new char[cArr.length];
        char[] cArr3 = new char[2];
        int index = 0;
        while (index < cArr.length) {
            int i2 = branchCounter + 1;
            branchState = i2 % 128;
            cArr3[0] = cArr[index];
            cArr3[1] = cArr[index + 1];
            // The decoded pair is read back from the same two-element buffer, so the cipher works
            // in place.
            CharPairCipher.decrypt(cArr3, keyFirst, keySecond, keyThird, keyFourth);
            cArr2[index] = cArr3[0];
            cArr2[index + 1] = cArr3[1];
            index += 2;
            int i4 = 2 % 2;
        }
        char c2 = cArr2[0];
        String string2 = new String(cArr2, 1, c2);
        int i3 = branchState + 111;
        branchCounter = i3 % 128;
        return string2;
    }

    static void initKeys() {
        keyFirst = '\ud89e';
        keySecond = '\u56df';
        keyThird = '\u8cc6';
        keyFourth = '\ue261';
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
