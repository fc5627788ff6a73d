/*
 * Clusters entities by proximity through a native library, which is loaded on the first call that
 * needs it. After a successful load a static flag skips loading on later calls. If loading fails,
 * the error is logged and the call returns null, and because the flag stays false the next call
 * tries to load again. The static decode helper builds the log message from key tables that the
 * static initializer sets up.
 */
package com.fenronor.jedai.core.clustering.algorithm;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.stubs.corelib.CoreLibStandIn;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClusteringAlgorithmImpl implements ClusteringAlgorithm {

    /**
     * The logger is created for the ClusteringAlgorithm interface, not for this implementation
     * class.
     */
    private static final JedAILogger LOGGER = JedAILogger.getLogger(ClusteringAlgorithm.class);
    /**
     * Static, so one successful load is shared by every instance of the class.
     */
    private static boolean libraryLoaded;
    private static short[] shortTable;
    private static byte[] byteTable;
    private static int charOffset;
    private static int keyBase;
    private static int keyOffset;

    @Inject
    public ClusteringAlgorithmImpl() {

    }

    /**
     * Hands the entity array and the proximity threshold to the library's clustering entry point.
     */
    private Clusters getClusters(Object[] array, double proximity) {
        return CoreLibStandIn.getClusters(array, proximity);
    }

    @Override
    public final Clusters cluster(Collection<Entity> items, double proximity) {
        //loads the shared library
        if (!libraryLoaded) {
            try {
                CoreLibStandIn.loadLibrary("core-lib");
                libraryLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                LOGGER.error(e, decode((short) ((android.os.Process.myPid()) >> 22), -111 + (ViewConfiguration.getScrollBarFadeDuration() >> 16), (-710317715) - (Color.red(0)), (411305642) - (View.resolveSize(0, 0)), (byte) (KeyEvent.getMaxKeyCode() >> 16)).intern());
            }
        }

        if (libraryLoaded) {
            // Items are passed as a plain Object array, in the collection's iteration order.
            return getClusters(items.toArray(), proximity);
        }
        return null;
    }

    // Decodes an encoded string from the static key tables.
    private static String decode(short delta, int lengthSeed, int firstChar, int start, byte mask) {
        StringBuilder builder = new StringBuilder();
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (byteTable != null && byteTable.length == 0) {
            return builder.toString();
        }

        // A computed length of -1 means the length is not given by the arguments and is read from
        // the table entry at start plus keyOffset.
        int length = lengthSeed + keyBase;

        boolean lengthFromTable = length == -1;

        if (lengthFromTable) {

            if (byteTable != null) {
                length = (byte) (byteTable[start + keyOffset] + keyBase);
            } else {
                length = (short) (shortTable[start + keyOffset] + keyBase);
            }
        }

        // A zero or negative length yields an empty result before any table access.
        if (length <= 0) {
            return builder.toString();
        }

        // Characters are read backwards from the end of the run, and each one adds its masked and
        // shifted table entry to the previous character.
        int index = start + length - 2 + keyOffset;

        if (lengthFromTable) {

            // When the length was read from the table, that first entry holds the length, so the
            // run starts one slot later and the walk stops before reaching it.
            index += 1;
        }

        char current = (char) (firstChar + charOffset);

        builder.append(current);

        for (int count = 1; count < length; count++) {

            if (byteTable != null) {

                current += (byte) (byteTable[index--] + delta) ^ mask;

            } else {

                current += (short) (shortTable[index--] + delta) ^ mask;
            }

            builder.append(current);
        }

        return builder.toString();
    }

    /**
     * Sets the key constants and the table; it must run before decode uses them.
     */
    static void initTables() {

        keyBase = 110;
        keyOffset = -411305642;
        charOffset = 710317785;

        byteTable = new byte[] {};
    }

    /**
     * Running initTables here fills the tables before any static method can run.
     */
    static
    {
        initTables();
    }
}
