package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing stats database interface that StatsDatabaseManager implements (its
 * registerListener/unregisterListener/storeStats come in with the stats classes); no caller in
 * the build uses a member of it yet. Not to be confused with storage.database.DatabaseHelper.
 */
public interface DatabaseHelper {
}
