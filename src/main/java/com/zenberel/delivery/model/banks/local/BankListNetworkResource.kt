/*
 * Keeps the bank list in the local database, filling it from BankApi and replacing the stored rows
 * with each response. It passes a 15-minute refresh period to its RoomNetworkResource base.
 */
package com.zenberel.delivery.model.banks.local

import app.data.room.resource.DaoProvider
import com.zenberel.delivery.model.bank.remote.BankApi
import com.zenberel.delivery.model.bank.remote.BankDto
import org.joda.time.Period
import ru.mibetec.base.model.base.RoomNetworkResource

class BankListNetworkResource(
    private val api: BankApi,
    private val database: DaoProvider
) : RoomNetworkResource<List<BankDto>, List<BankInfo2>>(database, "single") {

    private val bankStorage: BankStorage = database.getDao(BankStorage::class.java)

    override fun loadFromDatabase(): List<BankInfo2> = bankStorage.getBanks()

    override fun saveData(response: List<BankDto>) {

        // Clearing and then inserting inside one transaction means the stored list is replaced by
        // the response rather than merged with it.
        database.runInTransaction {
            bankStorage.clear()
            val banks = response.map(::BankInfo2)
            bankStorage.saveBanks(banks)
        }
    }

    /**
     * A null banks field becomes an empty list, which saveData stores as an empty table.
     */
    override fun fetchRemote() = api.queryBanks().map { it.banks.orEmpty() }

    override fun getRefreshPeriod(): Period = Period.minutes(REFRESH_TIMEOUT_MINUTES)

    companion object {
        private const val REFRESH_TIMEOUT_MINUTES = 15
    }
}
