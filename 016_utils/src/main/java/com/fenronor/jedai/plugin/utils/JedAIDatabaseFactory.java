package com.fenronor.jedai.plugin.utils;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;

/**
 * The plug-ins' access to the SDK's database (the core's JedAIDatabaseHelper). It is made with no
 * arguments, so a plug-in may hold one before the SDK is set up.
 */
public class JedAIDatabaseFactory {

    public JedAIDatabaseFactory() {
    }

    /**
     * The SDK's database opened for reading, or null while the SDK is not set up or the database
     * cannot be opened.
     */
    @Nullable
    public SQLiteDatabase getReadableDatabase() {
        if (JedAI.getInstance() == null) {
            return null;
        }
        return JedAIApiWrapperThreadSafe.getInstance().getJedAIDatabaseHelper().getReadableDatabaseSafe();
    }
}
