/*
 * Base class for cluster stores that rebuild a set of clusters in a SQLite database.
 * updateClusters gets a writable database from the helper and passes it to saveClusters.
 * saveClusters asks the subclass to load the clusters, then, inside one transaction, clears the
 * old rows and stores each cluster through the subclass's saveCluster, counting how many were
 * stored. Subclasses supply the load, clear and save steps. The two ContentValues handed to
 * saveCluster are created once per run and shared by every cluster in that run.
 */
package com.fenronor.jedai.core.clustering;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.clustering.contract.ClusterContract;
import com.fenronor.jedai.core.internal.ClusterDatabase;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Iterator;

abstract class BaseCluster {
    private static final JedAILogger logger;
    /**
     * Gives the writable database for each update. It is set once in the constructor and never
     * replaced.
     */
    private final ClusterDatabase databaseHelper;
    /**
     * Mixed into every character that decryptString decodes. The static block sets it through
     * initKey.
     */
    private static long stringKey;
    // Counters that drive the branch checks spread through this class.
    private static int branchCounter;
    private static int branchState;

    static {
        branchCounter = 0;
        branchState = 1;
        // The key is set before anything else in the class runs, so any later decryptString call
        // sees it.
        initKey();
        logger = JedAILogger.getLogger(BaseCluster.class);
        int i = branchState + 103;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            ((BaseCluster) null).superHashCode();
        }
    }

    protected BaseCluster(ClusterDatabase clusterDatabase) {
        this.databaseHelper = clusterDatabase;
    }

    /**
     * Returns the clusters to write. A null result makes saveClusters log and return false before
     * any transaction starts, so existing rows stay untouched.
     */
    protected abstract Clusters loadClusters(SQLiteDatabase sQLiteDatabase);

    /**
     * Runs inside the transaction before any save, so if a later save throws, the rollback
     * restores the cleared rows.
     */
    protected abstract void clearClusters(SQLiteDatabase sQLiteDatabase);

    /**
     * Returns true when the cluster was stored. The first ContentValues already holds the owner
     * id. Both objects are reused for every cluster, so values put for one cluster stay visible to
     * the next unless they are overwritten.
     */
    protected abstract boolean saveCluster(SQLiteDatabase sQLiteDatabase, ContentValues contentValues, ContentValues contentValues2, Cluster cluster);

    /**
     * Returns false when the helper yields no database. Otherwise it returns saveClusters' result,
     * which is true once the transaction ends normally, even if no cluster was stored.
     * ClusterManager passes 2 or 4 here for parking and 3 for visits.
     */
    public boolean updateClusters(int eventId) {
        int i = 2 % 2;
        logger.fine(decryptString("").intern(), Integer.valueOf(eventId));
        SQLiteDatabase writableDatabase = this.databaseHelper.getWritableDatabase();
        if (writableDatabase != null) {
            boolean saved = saveClusters(writableDatabase, eventId);
            int i2 = branchCounter + 77;
            branchState = i2 % 128;
            return saved;
        }
        int i2 = branchCounter + 77;
        branchState = i2 % 128;
        int i3 = branchState + 1;
        branchCounter = i3 % 128;
        if (i3 % 2 != 0) {
            ((BaseCluster) null).superHashCode();
        }
        return false;
    }

    private boolean saveClusters(SQLiteDatabase sQLiteDatabase, int eventId) {
        int i2 = 2 % 2;
        int i3 = branchCounter + 93;
        branchState = i3 % 128;
        Clusters loadClusters = loadClusters(sQLiteDatabase);
        if (loadClusters == null) {
            int i4 = branchState + 59;
            branchCounter = i4 % 128;
            logger.fine(decryptString("").intern());
            return false;
        }
        logger.fine(decryptString("").intern(), Integer.valueOf(loadClusters.size()));
        // The capacities 3 and 2 are only sizing hints. The owner id is put once here and is not
        // changed inside the loop.
        ContentValues contentValues = new ContentValues(3);
        contentValues.put(ClusterContract.COLUMN_NAME_CLUSTER_OWNER_ID, Integer.valueOf(eventId));
        ContentValues contentValues2 = new ContentValues(2);
        try {
            sQLiteDatabase.beginTransaction();
            clearClusters(sQLiteDatabase);
            // Counts the clusters whose saveCluster returned true. With five clusters of which
            // four are stored, it logs 4 and the method still returns true.
            int i4 = 0;
            Iterator it = loadClusters.iterator();
            while (it.hasNext()) {
                int i5 = branchState + 83;
                branchCounter = i5 % 128;
                if (i5 % 2 != 0) {
                }
                if (saveCluster(sQLiteDatabase, contentValues, contentValues2, (Cluster) it.next())) {
                    i4++;
                }
                int i6 = branchState + 41;
                branchCounter = i6 % 128;
                if (i6 % 2 != 0) {
                }
                int i7 = 2 % 2;
            }
            logger.fine(decryptString("").intern(), Integer.valueOf(i4));
            // Reached only after the whole loop. An exception from clearClusters or saveCluster
            // skips this call, so the transaction is rolled back.
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Throwable th) {
            // Ends the transaction before rethrowing, so the database is not left inside an open
            // transaction.
            sQLiteDatabase.endTransaction();
            throw th;
        }
        sQLiteDatabase.endTransaction();
        return true;
    }

    // Decodes an encoded string constant with the class key.
    private static String decryptString(String string) {
        int i = 2 % 2;
        int i2 = branchState + 23;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        char[] charArray = null;
        if (string != null) {
            int i3 = branchState + 25;
            branchCounter = i3 % 128;
            charArray = string.toCharArray();
        }
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (charArray.length == 0) {
            return string;
        }
        // The first character is a per-text seed and is not part of the output, so the result is
        // one character shorter than the input. Each later character at position n is mixed with n
        // times the seed and with stringKey.
        char c = charArray[0];
        char[] cArr = new char[charArray.length - 1];
        int index = 1;
        while (index < charArray.length) {
            int i4 = branchState + 51;
            branchCounter = i4 % 128;
            if (i4 % 2 != 0) {
                cArr[index - 1] = (char) (int) ((charArray[index] | index >> c) * stringKey);
                index += 113;
            } else {
                cArr[index - 1] = (char) (int) (charArray[index] ^ index * c ^ stringKey);
                index++;
            }
            int i5 = 2 % 2;
        }
        return new String(cArr);
    }

    static void initKey() {
        stringKey = 8348332191752462261L;
    }

    /**
     * Returns Object's identity hash code, skipping any override in a subclass.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
