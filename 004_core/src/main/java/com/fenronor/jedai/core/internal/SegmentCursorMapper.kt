package com.fenronor.jedai.core.internal

import android.database.Cursor

internal object SegmentCursorMapper : Function1<Cursor, SyncRecord> {
    override fun invoke(cursor: Cursor): SyncRecord = SyncRecord()
        .apply { restore(cursor) }
}
