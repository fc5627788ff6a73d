/*
 * Loads the id and coordinates of each stored visit, groups them with an injected clustering
 * algorithm, and stores each group as a cluster row plus one link row per member visit. The class
 * supplies the protected hooks clearClusters, loadClusters and saveCluster. updateClusters
 * delegates to the superclass. Log texts are decoded from a static char table that initStrings
 * fills in the static initializer.
 */
package com.fenronor.jedai.core.clustering;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.clustering.contract.ClusterContract;
import com.fenronor.jedai.core.clustering.contract.ClusteredVisitsContract;
import com.fenronor.jedai.core.internal.ClusterDatabase;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Clusters the stored entities and stores the resulting clusters in the DB.
 */
@Singleton
public class VisitCluster extends BaseCluster {
    /**
     * Assigned in the static block only after initStrings has run.
     */
    private static final JedAILogger logger;

    // The owner of the visit clusters in the Cluster table (ClusterManager updates them with it).
    private static final int VISIT_CLUSTERS = 3;

    /**
     * Used only by loadClusters to turn the loaded visits into clusters.
     */
    private final ClusteringAlgorithm algorithm;

    /**
     * Char table and key read by decryptString and set by initStrings.
     */
    private static char[] encryptedChars;
    private static long stringKey;
    /**
     * These counters are advanced by most methods and kept in 0..127 by the % 128 steps.
     */
    private static int controlState = 0;
    private static int controlSeed;

    static {
        controlSeed = 1;
        // Must come first: decryptString reads encryptedChars.length, which fails while the array
        // is still null.
        initStrings();
        logger = JedAILogger.getLogger(VisitCluster.class);
        // controlState is 0 here, so controlSeed becomes 77 % 128 = 77.
        int next = controlState + 77;
        controlSeed = next % 128;
    }

    /**
     * Dagger builds this through VisitCluster_Factory, which passes both dependencies.
     */
    @Inject
    public VisitCluster(ClusteringAlgorithm algorithm, ClusterDatabase clusterDatabase) {
        super(clusterDatabase);
        this.algorithm = algorithm;
    }

    /**
     * Removes the link rows before the cluster rows. If the order were reversed, the subquery
     * would find no cluster ids and the link rows would remain.
     */
    @Override
    protected final void clearClusters(SQLiteDatabase database) {
        int next = controlState + 111;
        controlSeed = next % 128;
        // The owner id is passed as a bind argument rather than spliced into the SQL text.
        database.execSQL("DELETE FROM " + ClusteredVisitsContract.TABLE_NAME + " WHERE " + ClusteredVisitsContract.COLUMN_NAME_CLUSTER_ID
                + " IN (SELECT " + ClusterContract._ID + " FROM " + ClusterContract.TABLE_NAME + " WHERE "
                + ClusterContract.COLUMN_NAME_CLUSTER_OWNER_ID + " = ?)", new Object[]{VISIT_CLUSTERS});
        // delete returns the number of cluster rows removed, and that count is then logged.
        int delete = database.delete(ClusterContract.TABLE_NAME, ClusterContract.COLUMN_NAME_CLUSTER_OWNER_ID + " = ?",
                new String[]{String.valueOf(VISIT_CLUSTERS)});
        logger.fine(decryptString('\0', 118, 20).intern(), delete);
        next = controlState + 121;
        controlSeed = next % 128;
        if (next % 2 == 0) {
            // Throws a NullPointerException when the control state is even.
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Inserts one cluster row holding the centre coordinates. Its returned row id then becomes the
     * cluster id of every link row.
     */
    @Override
    protected final boolean saveCluster(SQLiteDatabase db, ContentValues clusterCv, ContentValues clusterEntityCv, Cluster cluster) {
        int next = controlState + 123;
        controlSeed = next % 128;
        Set<Long> entityIds = cluster.getEntities();
        clusterCv.put(ClusterContract.COLUMN_NAME_LATITUDE, cluster.getCenterLatitude());
        clusterCv.put(ClusterContract.COLUMN_NAME_LONGITUDE, cluster.getCenterLongitude());
        long clusterId = db.insert(ClusterContract.TABLE_NAME, null, clusterCv);
        // The cluster id is set once. Only the visit id changes per iteration, so one
        // ContentValues serves every link row.
        clusterEntityCv.put(ClusteredVisitsContract.COLUMN_NAME_CLUSTER_ID, clusterId);
        // An empty entity set leaves only the cluster row.
        for (Long id : entityIds) {
            int step = controlSeed + 89;
            controlState = step % 128;
            clusterEntityCv.put(ClusteredVisitsContract.COLUMN_NAME_VISIT_ID, id.longValue());
            db.insert(ClusteredVisitsContract.TABLE_NAME, null, clusterEntityCv);
        }
        // Returns true on every path.
        return true;
    }

    /**
     * Returns null when the query yields no cursor or there are no visits to cluster.
     */
    @Nullable
    @Override
    protected final Clusters loadClusters(SQLiteDatabase db) {
        Clusters clusters;
        Cursor query = null;
        try {
            // The column order fixes the indices read below: 0 is the id, 1 is latitude and 2 is
            // longitude.
            query = db.query(VisitContract.TABLE_NAME, new String[]{VisitContract._ID,
                VisitContract.COLUMN_LATITUDE,
                VisitContract.COLUMN_LONGITUDE}, null, null, null, null, null);
            if (query == null) {
                logger.warning(decryptString('\0', 194, 31).intern());
                return null;
            }
            List<Entity> entities = new ArrayList<>();
            while (query.moveToNext()) {
                entities.add(new Entity(query.getLong(0), query.getDouble(1), query.getDouble(2)));
                int step = controlState + 45;
                controlSeed = step % 128;
            }

            // Logs how many visits were loaded before clustering.
            logger.fine(decryptString('\u991a', 225, 32).intern(), entities.size());
            if (entities.size() == 0) {
                int step = controlSeed + 19;
                controlState = step % 128;
                return null;
            }
            // The algorithm gets all visits and a fixed second argument of 0.001.
            clusters = algorithm.cluster(entities, 0.001);
        } finally {
            // Runs on every path, including both early null returns, so the cursor is always
            // closed.
            if (query != null)
                query.close();
        }
        int next = controlState + 11;
        controlSeed = next % 128;
        if (next % 2 == 0) {
            // Throws a NullPointerException when the control state is even.
            int length = ((Object[]) null).length;
        }
        return clusters;
    }

    @Override
    public final boolean updateClusters(int compressionTime) {
        int next = controlSeed + 51;
        controlState = next % 128;
        boolean updated = super.updateClusters(compressionTime);
        if (next % 2 != 0) {
            // Throws a NullPointerException when the control state is odd.
            int length = ((Object[]) null).length;
        }
        return updated;
    }

    /**
     * Decodes an obfuscated string from the shared char table.
     */
    private static String decryptString(char key, int offset, int length) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (encryptedChars.length == 0) {
            return "";
        }
        // The range from offset to offset + length must lie inside encryptedChars, or indexing
        // throws.
        char[] value = new char[length];
        for (int index = 0; index < length; index++) {
            int next = controlState + 107;
            controlSeed = next % 128;
            // The cast keeps the low 16 bits of the long XOR. At index 0 the key term is 0, so the
            // char is just table[offset] XOR key.
            value[index] = (char) (int) (encryptedChars[offset + index] ^ index * stringKey ^ key);
            next = controlSeed + 19;
            controlState = next % 128;
        }
        return new String(value);
    }

    /**
     * Package-private. Each call replaces the table and key that decryptString reads.
     */
    static void initStrings() {
        stringKey = -131957926899307532L;
        encryptedChars = new char[]{};
    }
}
