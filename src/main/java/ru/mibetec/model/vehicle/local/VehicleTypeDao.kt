/*
 * Room access to the vehicle_types and vehicle_model_tags tables. Both are cleared and refilled
 * with REPLACE inserts, and loadTypes reads each type with its related models inside one
 * transaction.
 */
package ru.mibetec.model.vehicle.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.json.JSONException

@Dao
interface VehicleTypeDao {

    @Query("DELETE FROM vehicle_types")
    fun clearTypes()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTypes(vehicleTypes: List<VehicleType>)


    @Transaction
    @Query("SELECT * FROM vehicle_types")
    @Throws(JSONException::class)
    fun loadTypes(): List<VehicleTypeHolder>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTags(models: List<VehicleModel>)

    @Query("DELETE FROM vehicle_model_tags")
    fun clearTags()

}
