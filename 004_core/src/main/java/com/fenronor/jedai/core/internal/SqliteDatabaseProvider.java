package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * The smart POI service's own database: the requests to the remote resolver and its answers
 * (ResolveDataInserter), kept for the apps that debug the resolver.
 */
public class SqliteDatabaseProvider extends SQLiteOpenHelper implements DatabaseProvider {

    private static final JedAILogger LOGGER = JedAILogger.getLogger(SqliteDatabaseProvider.class);
    private static final String DATABASE_NAME = "jedai_smart_poi.db";
    private static final int DATABASE_VERSION = 1;

    public SqliteDatabaseProvider(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(ResolveDataInserter.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Nullable
    @Override
    public SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (SQLException e) {
            LOGGER.error(e, "could not open the smart POI database");
            return null;
        }
    }
}
