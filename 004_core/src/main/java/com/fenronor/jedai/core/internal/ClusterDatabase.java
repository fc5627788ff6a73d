package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

/**
 * The SDK database as the clustering (clustering.BaseCluster and its subclasses) sees it:
 * implemented by repository.JedAIDatabaseHelper, whose Visit table the clusters are made from.
 */
public interface ClusterDatabase {

    SQLiteDatabase getWritableDatabase();
}
