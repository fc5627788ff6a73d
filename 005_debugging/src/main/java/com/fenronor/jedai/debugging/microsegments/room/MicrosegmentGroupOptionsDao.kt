/*
 * Room DAO for per-group time-range options. Inserts replace any existing row for the same group,
 * and queries return one group or all rows, either directly or as LiveData. The distinct variants
 * wrap that LiveData in getDistinct, so observers are not told again when Room re-emits an
 * unchanged result after a table write.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fenronor.jedai.common.stats.MicrosegmentGroup

/**
 * Rows are sorted by the stored enum name, so the order is alphabetical, not the declaration
 * order.
 */
private const val allOptionsQuery =
    "SELECT * FROM MicrosegmentGroupOption ORDER BY MicrosegmentGroupOption.microsegmentGroup ASC"
/**
 * The group argument reaches SQL as its enum name through the converter. With no wildcards, LIKE
 * matches that name.
 */
private const val timeRangesForGroupQuery =
    "SELECT * FROM MicrosegmentGroupOption WHERE MicrosegmentGroupOption.microsegmentGroup LIKE :group"

@Dao
interface MicrosegmentGroupOptionsDao {
    /**
     * REPLACE means inserting an option for a group that already exists overwrites its time
     * ranges.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOptions(vararg options: MicrosegmentGroupOption)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOptions(options: List<MicrosegmentGroupOption>)

    @Delete
    fun deleteOptions(vararg options: MicrosegmentGroupOption)

    @Delete
    fun deleteOptions(options: List<MicrosegmentGroupOption>)

    @Query(timeRangesForGroupQuery)
    fun getGroupOptions(group: MicrosegmentGroup): MicrosegmentGroupOption?

    @Query(timeRangesForGroupQuery)
    fun getGroupOptionsLiveData(group: MicrosegmentGroup): LiveData<MicrosegmentGroupOption?>

    fun getGroupOptionsDistinctLiveData(group: MicrosegmentGroup) =
        getGroupOptionsLiveData(group).getDistinct()

    @Query(allOptionsQuery)
    fun getAllOptions(): List<MicrosegmentGroupOption>

    @Query(allOptionsQuery)
    fun getAllOptionsLiveData(): LiveData<List<MicrosegmentGroupOption>>

    fun getAllOptionsDistinctLiveData(): LiveData<List<MicrosegmentGroupOption>> =
        getAllOptionsLiveData().getDistinct()
}

/**
 * A value is forwarded only when it differs by equals from the last one forwarded. Data-class rows
 * compare by group and list contents. postValue allows the source to emit from any thread.
 */
fun <T> LiveData<T>.getDistinct(): LiveData<T> {
    val distinctLiveData = MediatorLiveData<T>()

    distinctLiveData.addSource(this, object : Observer<T> {
        // This flag makes the first emission pass through even when it is null, which lastObj
        // alone could not tell apart from "nothing seen yet".
        private var initialized = false
        private var lastObj: T? = null

        override fun onChanged(obj: T) {
            if (!initialized) {
                initialized = true
                lastObj = obj
                distinctLiveData.postValue(obj)
            } else if (obj != lastObj) {
                lastObj = obj
                distinctLiveData.postValue(obj)
            }
        }
    })

    return distinctLiveData
}
