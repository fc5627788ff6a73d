/*
 * Stores and restores parking clusters for the base class through its three database hooks.
 * clearClusters runs a statement, deletes rows and logs how many went. saveCluster writes one
 * parking row with the cluster's center coordinates, then one link row per entity id that points
 * back to it. loadClusters reads (id, latitude, longitude) rows into Entity objects and passes
 * them to the injected algorithm to build Clusters. Every table name, column name, query and log
 * message comes from decode.
 */
package com.fenronor.jedai.core.clustering;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.internal.ClusterDatabase;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParkingCluster extends BaseCluster {
    /**
     * Mixed into each decoded character after being multiplied by that character's index.
     */
    private static final long STRING_KEY = 7287364625904657500L;
    private static final char[] ENCODED_STRINGS = new char[]{};

    private static final JedAILogger logger = JedAILogger.getLogger(ParkingCluster.class);

    /**
     * Turns the entities read in loadClusters into the Clusters that method returns.
     */
    private final ClusteringAlgorithm algorithm;


    @Inject
    public ParkingCluster(ClusteringAlgorithm algorithm, ClusterDatabase clusterDatabase) {
        super(clusterDatabase);
        this.algorithm = algorithm;
    }

    @Override
    protected final void clearClusters(SQLiteDatabase database) {
        database.execSQL(decode('\0', 0, 99).intern());
        // The delete call returns the number of rows it removed, and that count is what the next
        // line logs.
        int modifiedRecords = database.delete(decode('\0', 99, 7).intern(), decode('\0', 106, 16).intern(), null);
        logger.fine(decode('\u2464', 122, 20).intern(), modifiedRecords);
    }

    @Override
    protected final boolean saveCluster(SQLiteDatabase database, ContentValues parkingContentValues, ContentValues parkingNodeContentValues, Cluster cluster) {
        Set<Long> nodeIds = cluster.getEntities();
        // A cluster with no entities writes nothing and reports false, so no parking row is left
        // without links.
        if (nodeIds.size() <= 0) {
            return false;
        }
        parkingContentValues.put(decode('\u888b', 142, 8).intern(), cluster.getCenterLatitude());
        parkingContentValues.put(decode('\0', 150, 9).intern(), cluster.getCenterLongitude());
        // The returned row id becomes the foreign value written into every link row below.
        long parkingId = database.insert(decode('\0', 99, 7).intern(), null, parkingContentValues);
        parkingNodeContentValues.put(decode('\ude06', 159, 9).intern(), parkingId);
        for (long nodeId : nodeIds) {
            // Only the node id changes on each pass, because the parking id put before the loop
            // stays in the reused ContentValues.
            parkingNodeContentValues.put(decode('\u0af2', 168, 10).intern(), nodeId);
            database.insert(decode('\0', 178, 19).intern(), null, parkingNodeContentValues);
        }
        return true;
    }

    @Nullable
    @Override
    protected final Clusters loadClusters(SQLiteDatabase database) {

        Cursor cursor = database.rawQuery(decode('\u6d1b', 197, 138).intern(), new String[0]);
        // A null cursor counts as a failed load and returns null.
        if (cursor == null) {
            logger.warning(decode('\uc19e', 335, 37).intern());
            return null;
        }

        List<Entity> entities = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Columns are read by position (0 id, 1 latitude, 2 longitude), so the query's
                // column order must match.
                long id = cursor.getLong(0);
                double latitude = cursor.getDouble(1);
                double longitude = cursor.getDouble(2);
                entities.add(new Entity(id, latitude, longitude));
            }

            logger.fine(decode('\u3f4c', 372, 32).intern(), entities.size());

            // No rows gives null rather than running the algorithm on an empty list.
            if (entities.size() == 0) {
                return null;
            }

            return algorithm.cluster(entities, 0.003);
        } finally {
            // Runs on every path after the cursor check, including the empty return and any
            // exception thrown by the algorithm.
            cursor.close();
        }
    }

    // Decodes a string stored in the encoded character table.
    private static String decode(char key, int offset, int length) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (ENCODED_STRINGS.length == 0) {
            return "";
        }
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each stored character is XORed with its index times STRING_KEY, cut to 16 bits, and
            // with the per-call key, starting at offset.
            chars[i] = (char) (ENCODED_STRINGS[offset + i] ^ i * STRING_KEY ^ key);
        }
        return new String(chars);
    }
}
