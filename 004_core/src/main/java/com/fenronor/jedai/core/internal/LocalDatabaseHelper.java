/*
 * Opens a version-1 SQLite database stored under the app cache directory, named from the caller's
 * file name plus a decoded suffix. Its schema is the fixed create statements merged with
 * statements built from the four tables' column lists. Upgrade statements are handed to the
 * superclass, and onUpgrade only logs the version change. Every SQL and log string is produced by
 * decode, which depends on decodeKey already being set.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import java.io.File;

public class LocalDatabaseHelper extends DatabaseHelper {

    static void initDecodeKey() {
        decodeKey = -3533167437274214327L;
    }

    private static long decodeKey;

    static {
        initDecodeKey();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(LocalDatabaseHelper.class);

    private static final String[] createStatements =
            new String[]{
                decode("").intern(),

                decode("")
                        .intern(),

                decode("")
                        .intern(),

                        decode("")
                                .intern()
            };

    private static final String[][] tableColumns =
            new String[][]{
                    StringStatsTable.COLUMNS, IntegerStatsTable.COLUMNS, MicrosegmentGroupsTable.COLUMNS, CapabilitiesTable.COLUMNS
            };

    private static final String[] upgradeStatements = new String[]{
            decode("").intern(),

            decode("")
                    .intern(),

            decode("")
                    .intern(),

            decode("")
                    .intern()
    };

    /**
     * Field initializers run after the superclass constructor, so this captures the name the
     * superclass reports for the path passed to it.
     */
    private final String databaseName = super.getDatabaseName();

    public LocalDatabaseHelper(final Context context, final String databaseFileName) {
        super(context, new File(context.getCacheDir(), databaseFileName + decode("")
                .intern()).getAbsolutePath(), 1, SchemaStatements.merge(createStatements, SchemaStatements.forTables(tableColumns)), upgradeStatements);

    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Logs the database name and both versions and does nothing else.
        logger.info(decode("")
                        .intern(),
                databaseName, oldVersion, newVersion);
    }

    // The first four chars act as the key; the remaining chars are XOR-decoded against them.
    private static String decode(final String data) {
        char[] output = data != null ? data.toCharArray() : null;

        output = CharCipher.decode(decodeKey, output);

        final int keyLength = 4;
        // Requires at least four decoded chars; with fewer, the String constructor below gets a
        // negative length and throws.
        for (int i = keyLength; i < output.length; ++i) {
            // Each char is combined with the key char at i % 4 and the low 16 bits of (i - 4) *
            // decodeKey, since the cast to char drops the higher bits.
            output[i] = (char) (int) (output[i] ^ output[i % keyLength]
                                ^ (i - keyLength) * decodeKey);
        }

        return new String(output, keyLength, (output.length - keyLength));
    }
}
