/*
 * Reads and writes the selected POI types; the String overloads wrap each value in a PoiTypeOption
 * so callers can pass bare indexes. Inserts use REPLACE, so storing an index twice leaves one row.
 * Deletes match rows by primary key, which is the entity's only column, so a freshly built object
 * removes the stored row.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PoiTypeOptionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPoiTypes(vararg poiTypes: PoiTypeOption)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPoiTypes(poiTypes: List<PoiTypeOption>)

    fun insertPoiTypes(vararg poiTypes: String) {
        insertPoiTypes(poiTypes.map { PoiTypeOption(it) })
    }

    @Delete
    fun deletePoiTypes(vararg poiTypes: PoiTypeOption)

    @Delete
    fun deletePoiTypes(poiTypes: List<PoiTypeOption>)

    fun deletePoiTypes(vararg poiTypes: String) {
        deletePoiTypes(poiTypes.map { PoiTypeOption(it) })
    }

    @Query("DELETE FROM PoiTypeOption")
    fun deleteAllTypes()

    @Query(getAllTypesQuery)
    fun getAllPoiTypes(): List<PoiTypeOption>

    @Query(getAllTypesQuery)
    fun getAllPoiTypesLiveData(): LiveData<List<PoiTypeOption>>

    fun getAllPoiTypesDistinctLiveData(): LiveData<List<PoiTypeOption>> {
        return getAllPoiTypesLiveData().getDistinct()
    }

    /**
     * Returns only the key column, without building entity objects.
     */
    @Query("SELECT `index` FROM PoiTypeOption")
    fun getAllPoiTypesAsString(): List<String>
}
