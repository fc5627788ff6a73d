/*
 * Returns the readable SQLiteDatabase of the given JedAIDatabaseHelper each time it is invoked.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper

internal class getFilePathClearVersion(private val helper: JedAIDatabaseHelper) : () -> SQLiteDatabase {
    override fun invoke(): SQLiteDatabase = helper.readableDatabase
}
