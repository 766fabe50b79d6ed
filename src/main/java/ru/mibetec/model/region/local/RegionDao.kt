/*
 * Room DAO for the region table: read every row, insert a list that replaces rows with conflicting
 * keys, and delete all rows.
 */
package ru.mibetec.model.region.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RegionDao {

    @Query("SELECT * FROM region")
    fun getAll(): List<Region>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(statuses: List<Region>)

    @Query("DELETE FROM region")
    fun clear()
}
