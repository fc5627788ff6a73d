/*
 * Runs mean shift clustering through a native library: cluster loads the library, then hands the
 * entities as an Object array, with the bandwidth, to the native getClusters call and returns its
 * result. A static flag records a successful load, so later calls skip loading, while after a
 * failure each call tries again and returns null. The decoder fields, set by initDecoder in the
 * static block, feed decodeString, which builds the text logged when loading fails.
 */
package com.fenronor.jedai.core.clustering.meanshift;

import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.stubs.corelib.CoreLibStandIn;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MeanShiftImpl implements MeanShift {

    private static final JedAILogger logger;
    private static boolean loaded = false;

    private static char[] decodeTable;
    private static int decodeShift;
    private static boolean useCharCodes;
    private static boolean useByteCodes;

    static {
        // initDecoder runs first so that decodeString finds its table, shift and mode flags
        // already set whenever it is called.
        initDecoder();
        logger = JedAILogger.getLogger(MeanShift.class);
    }

    @Inject
    public MeanShiftImpl() {
    }

    private Clusters getClusters(Object[] points, double bandwidth) {
        return CoreLibStandIn.getClusters(points, bandwidth);
    }

    @Override
    public final Clusters cluster(Collection<Entity> entities,double bandwidth){

        /**
         * loading the native shared library
         */

        if(!loaded){
            try{
                CoreLibStandIn.loadLibrary("core-lib");
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                // The error is logged rather than thrown, so a missing library reaches callers
                // only as a null result.
                logger.error(e,decodeString(127, null, null, "").intern());
            }
        }

        // Callers must handle null here, since it means the native library could not be loaded.
        return loaded ?
                getClusters(entities.toArray(), bandwidth)
                :
                null;
    }

    /**
     * Decodes an obfuscated string by looking its characters up in the decode table,
     * reading the codes from the last one to the first.
     */
    private static String decodeString(int offset, int[] codes, String charCodes, String byteCodes) {
        try {
            byte[] bytes = null;
            if (byteCodes != null) {
                bytes = byteCodes.getBytes("ISO-8859-1");
            }
            char[] chars = null;
            if (charCodes != null) {
                chars = charCodes.toCharArray();
            }
            char[] table = decodeTable;
            int shift = decodeShift;
            // initDecoder sets useByteCodes, so this branch runs first: the byte codes are read
            // from last to first, each plus offset indexes the table, and that table char minus
            // decodeShift becomes the next output char.
            if (useByteCodes) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
                }
                return new String(result);
            }
            if (useCharCodes) {
                int length = chars.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
            }
            return new String(result);
        } catch (Throwable throwable) {
            // rethrow passes any throwable on unchanged, including the checked encoding exception,
            // without wrapping or declaring it; the throw keyword only satisfies the compiler's
            // return check.
            throw rethrow(throwable);
        }
    }

    static void initDecoder() {
        decodeShift = 264;
        useCharCodes = true;
        decodeTable = new char[]{};
        useByteCodes = true;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
