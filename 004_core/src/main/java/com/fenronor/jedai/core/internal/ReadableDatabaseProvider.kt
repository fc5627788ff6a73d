/*
 * Returns the helper's readable SQLite database each time the provider is invoked, without caching
 * it.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper

internal class ReadableDatabaseProvider(private val helper: JedAIDatabaseHelper) :
    Function0<SQLiteDatabase> {

    override fun invoke(): SQLiteDatabase = helper.readableDatabase
}
