/*
 * Room access to the cached server config: inserts for the config row and its three child lists, a
 * transactional read of the newest config row with its children, and a delete of every config row.
 */
package ru.mibetec.model.appconfig.server.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface AppServerConfigDao {

    @Insert
    fun insertConfig(config: AppServerConfig): Long

    @Insert
    fun insertFirstItems(items: List<CourierInstruction>)

    @Insert
    fun insertSecondItems(items: List<RequestBalanceRule>)

    @Insert
    fun insertThirdItems(items: List<TopUpBalanceMethod>)

    /**
     * Picks the row with the largest id, so after clear() and one insert it is the only row.
     */
    @Transaction
    @Query("SELECT * FROM app_server_config ORDER BY id DESC LIMIT 1")
    fun loadConfig(): CachedAppServerConfig?

    @Query("DELETE FROM app_server_config")
    fun clear()
}
