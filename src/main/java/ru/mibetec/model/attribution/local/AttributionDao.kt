/*
 * Room data access for stored attributions: read all, look one up by source, or insert.
 */
package ru.mibetec.model.attribution.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AttributionDao {
    @Query("SELECT * FROM attribution")
    fun getAll(): List<Attribution>

    /**
     * A row whose attributionSource key already exists is overwritten rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(attribution: Attribution)

    @Query("Select * FROM attribution WHERE attributionSource = :source LIMIT 1")
    fun findBySource(source: AttributionSource): Attribution?
}
