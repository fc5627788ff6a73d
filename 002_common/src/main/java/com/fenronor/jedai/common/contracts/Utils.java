/*
 * Builds CREATE INDEX statements for the contract classes in this package.
 */
package com.fenronor.jedai.common.contracts;

import java.util.Locale;

final class Utils {

    private static final String CREATE_INDEX_QUERY = "CREATE INDEX IF NOT EXISTS %s_%s_IDX ON %s (%s);";

    static String getCreateIndexesQuery(String tableName, String columnName) {
        // Commas are stripped only from the index name. For example, "A,B" yields "T_AB_IDX ON T
        // (A,B)".
        return String.format(Locale.ENGLISH, CREATE_INDEX_QUERY, tableName, columnName.replaceAll(",", ""), tableName,
                             columnName);
    }

}
