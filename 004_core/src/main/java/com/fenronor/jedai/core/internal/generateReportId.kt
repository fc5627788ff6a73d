/*
 * Wraps a helper in a function that fetches its readable database on each call.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper

internal fun readableDatabaseOf(helper: JedAIDatabaseHelper): () -> SQLiteDatabase = {
    helper.readableDatabase
}
