package com.fenronor.jedai.core.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Stand-in for the missing SDK base of the database helpers (repository.JedAIDatabaseHelper,
 * internal.LocalDatabaseHelper): an SQLiteOpenHelper that creates the schema from the statements
 * it is given and hands out the database, or null when it cannot be opened.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    private static final JedAILogger logger = JedAILogger.getLogger(DatabaseHelper.class);

    private final Context context;

    private final String[] createStatements;

    private final String[] upgradeStatements;

    public DatabaseHelper(Context context, String name, int version, String[] createStatements,
                          String[] upgradeStatements) {
        super(context, name, null, version);
        this.context = context;
        this.createStatements = createStatements;
        this.upgradeStatements = upgradeStatements;
    }

    /**
     * Runs the create statements in the order given.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : createStatements) {
            db.execSQL(statement);
        }
    }

    /**
     * Runs the upgrade statements in the order given; subclasses that migrate step by step
     * override it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String statement : upgradeStatements) {
            db.execSQL(statement);
        }
    }

    @Nullable
    public SQLiteDatabase getWritableDatabaseSafe() {
        try {
            return getWritableDatabase();
        } catch (Exception e) {
            logger.error(e, "Cannot open database {0} for writing", getDatabaseName());
            return null;
        }
    }

    @Nullable
    public SQLiteDatabase getReadableDatabaseSafe() {
        try {
            return getReadableDatabase();
        } catch (Exception e) {
            logger.error(e, "Cannot open database {0} for reading", getDatabaseName());
            return null;
        }
    }

    /**
     * The path of the database file of the given name, in this app's database folder.
     */
    protected String executeInternal(String databaseName) {
        return context.getDatabasePath(databaseName).getAbsolutePath();
    }
}
