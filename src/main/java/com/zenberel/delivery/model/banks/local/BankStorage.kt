/*
 * Room DAO for the BankInfo table that clears it, inserts BankInfo2 rows or reads them all back.
 */
package com.zenberel.delivery.model.banks.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface BankStorage {
    @Query("DELETE FROM BankInfo")
    fun clear()

    @Insert
    fun saveBanks(banks: List<BankInfo2>)

    @Query("select * from BankInfo")
    fun getBanks(): List<BankInfo2>
}
