/*
 * Holds one timestamp in UpToDateOption; the Long overload wraps the value and REPLACE overwrites
 * any row that has the same key, while both reads use one shared query text.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UpToDateOptionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setTimestamp(timestamp: UpToDateOption)

    fun setTimestamp(timestamp: Long) {
        setTimestamp(UpToDateOption(timestamp))
    }

    @Query("DELETE FROM UpToDateOption")
    fun deleteTimestamp()

    @Query(getTimestampQuery)
    fun getTimestamp(): Long

    @Query(getTimestampQuery)
    fun getTimestampLiveData(): LiveData<Long>

    fun getTimestampDistinctLiveData(): LiveData<Long> {
        return getTimestampLiveData().getDistinct()
    }
}
