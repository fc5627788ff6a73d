/*
 * Decides whether a Visit may be reported and hands the resulting report to setPaddingRelative.
 * getVersion applies the PrivacyChecker and POI algorithm gate first. Only if that passes does it
 * wrap the geofence config, the time source and the visit in a getExpirationTime report and pass
 * it to PlaceV1$Manifest. That method turns a send IOException into a logged false. On class load
 * the static block prepares the decoding keys and then registers the class's simple name with the
 * shared unzipFile instance, creating that instance if it is still null.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class setActivated {
    private static final JedAILogger LOGGER = JedAILogger.getLogger(setActivated.class);

    public final PrivacyChecker PlaceV1$Manifest;

    public final setTransitionGroup setVersion;

    public final GeofenceConfig clearVersion;

    private final setPaddingRelative reportSender;

    @Inject
    public setActivated(
            PrivacyChecker enabledCheck,
            setTransitionGroup timeSource,
            GeofenceConfig geofenceConfig,
            setPaddingRelative reportSender
    ) {
        this.PlaceV1$Manifest = enabledCheck;
        this.setVersion = timeSource;
        this.clearVersion = geofenceConfig;
        this.reportSender = reportSender;
    }

    /**
     * Because && short-circuits, no report is built or sent when the gate fails: with the check on
     * and a null POI model the method returns false at once. Otherwise the result is whether the
     * send succeeded.
     */
    public final boolean getVersion(Visit visit) {
        // When the check is on, only visits with a POI model of an algorithm other than 3 or 4 are reported
        return (!PlaceV1$Manifest.hasGlobalPrivacy() ||
                (
                        visit.getPoiModel() != null &&
                                visit.getPoiModel().getAlgorithmType() !=
                                SmartPoiAlgorithmType.Algorithm_4.getAlgorithmTypeId() &&
                                visit.getPoiModel().getAlgorithmType() !=
                                SmartPoiAlgorithmType.Algorithm_3.getAlgorithmTypeId()
                )) &&
                PlaceV1$Manifest(new getExpirationTime(clearVersion, setVersion, visit));
    }

    /**
     * Returns true once getSize1 finishes. An IOException is logged with the report's id and
     * becomes false, while any other exception reaches the caller.
     */
    public final boolean PlaceV1$Manifest(IReportFactory iReportFactory) {
        try {
            reportSender.getSize1(iReportFactory);
        } catch (IOException e) {
            LOGGER.error(e, decodeString(null, new int[]{}, android.os.Process.supportsProcesses()).intern(), iReportFactory.getId());
            return false;
        }
        return true;
    }

    static {
        // Runs first so keyChars is set before any decodeString call.
        initKeys();

        // Registers this class's simple name with the shared unzipFile instance
        String simpleName = setActivated.class.getSimpleName();
        if (unzipFile.PlaceV1$Manifest == null) {
            unzipFile.PlaceV1$Manifest = new unzipFile();
        }
        unzipFile.PlaceV1$Manifest.setVersion(simpleName);
    }

    private static char[] keyChars;

    /**
     * Copies params[1] chars from keyChars starting at params[0] and rebuilds them from the bytes
     * of s when s is given. It then rotates them left by params[3], reverses them when reverseFlag
     * is set, and finally subtracts params[2] from each char.
     */
    private static String decodeString(String s, int[] params, boolean reverseFlag) {
        try {
            byte[] input = (s != null ? s.getBytes("ISO-8859-1") : null);
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int offset = params[3];

            char[] temp = keyChars;
            char[] output = new char[length];
            System.arraycopy(temp, start, output, 0, length);

            if (input != null) {
                temp = new char[length];
                int prev = 0;
                for (int i = 0; i < length; i++) {
                    // Each char becomes twice its value plus the byte flag, minus the previous
                    // result: value 3, flag 1, previous 2 gives 6 + 1 - 2 = 5.
                    if (input[i] == 1) {
                        temp[i] = (char) ((output[i] << 1) + 1 - prev);
                    } else {
                        temp[i] = (char) ((output[i] << 1) - prev);
                    }
                    prev = temp[i];
                }
                output = temp;
            }

            if (offset > 0) {
                temp = new char[length];
                System.arraycopy(output, 0, temp, 0, length);
                // With length 5 and offset 2, chars c0 to c4 end up as c2 c3 c4 c0 c1.
                System.arraycopy(temp, 0, output, length - offset, offset);
                System.arraycopy(temp, offset, output, 0, length - offset);
            }

            if (reverseFlag) {
                temp = new char[length];
                for (int i = 0; i < length; i++) {
                    temp[i] = output[length - i - 1];
                }
                output = temp;
            }

            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    output[i] = (char) (output[i] - params[2]);
                }
            }

            return new String(output);
        } catch (java.io.UnsupportedEncodingException e) {
            throw hierarchy(e);
        }
    }

    static void initKeys() {
        keyChars = new char[]{};
    }

    /**
     * Rethrows the throwable unchanged. The unchecked cast to T lets a checked exception pass
     * without a throws clause, and the RuntimeException return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException hierarchy(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
