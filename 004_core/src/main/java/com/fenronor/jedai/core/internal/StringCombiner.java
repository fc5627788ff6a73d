package com.fenronor.jedai.core.internal;

import java.util.Locale;

/**
 * Stand-in for the missing helper that builds the index statements of the contracts (e.g.
 * clustering.contract.ClusterContract.columns): the same statement as the common contracts'
 * Utils.getCreateIndexesQuery, e.g. Visit_PoiId_IDX on Visit (PoiId).
 */
public final class StringCombiner {

    private static final String CREATE_INDEX_QUERY = "CREATE INDEX IF NOT EXISTS %s_%s_IDX ON %s (%s);";

    private StringCombiner() {
    }

    public static String combine(String tableName, String columnName) {
        return String.format(Locale.ENGLISH, CREATE_INDEX_QUERY, tableName, columnName.replaceAll(",", ""),
                tableName, columnName);
    }
}
