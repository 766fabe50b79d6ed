/*
 * Room access to the CourierActivityConfig table.
 */
package ru.mibetec.model.location.config.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CourierActivityConfigDao {

    /**
     * Returns null on an empty table, and the first row if there are several.
     */
    @Query("select * from CourierActivityConfig")
    fun getConfig(): CourierActivityConfig?

    @Insert
    fun saveConfig(config: CourierActivityConfig)

    @Query("delete from CourierActivityConfig")
    fun clear()
}
