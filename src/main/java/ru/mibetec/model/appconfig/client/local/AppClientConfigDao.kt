package ru.mibetec.model.appconfig.client.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The client-side config entries; ClientConfigDao_Impl is its Room implementation.
 */
@Dao
interface AppClientConfigDao {

    @Query("DELETE FROM AppClientConfigEntry")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entries: List<AppClientConfigEntry>)

    @Query("SELECT * FROM AppClientConfigEntry")
    fun getAll(): List<AppClientConfigEntry>
}
