/*
 * Caches one balance's transactions in the database and refreshes them from the server.
 * fetchRemote asks for up to 100 entries of the balance type, saveData swaps the stored rows of
 * that type, and loadFromDatabase reads them back. getRefreshPeriod reports five minutes.
 */
package com.zenberel.delivery.model.balance.local

import app.data.room.resource.DaoProvider
import com.zenberel.delivery.model.balance.remote.BalanceTransactionsApi
import com.zenberel.delivery.model.balance.remote.BalanceTransactionsResponse
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.base.RoomNetworkResource
import ru.mibetec.model.shared.contracts.toContractSummary

/**
 * Network resource to get data about balance transactions.
 */
class BalanceTransactionsNetworkResource(
    private val balance: Balance,
    private val api: BalanceTransactionsApi,
    private val database: DaoProvider
) : RoomNetworkResource<BalanceTransactionsResponse, List<BalanceTransaction>>(database, balance.type) {

    private val transactionDao = database.getDao(BalanceTransactionDao::class.java)

    override fun loadFromDatabase(): List<BalanceTransaction> {
        return transactionDao.findByType(balance.type)
    }

    override fun saveData(response: BalanceTransactionsResponse) {

        // Deleting and inserting run in one database transaction, so the old rows go and the new
        // rows arrive as a single commit.
        database.runInTransaction {

            // Delete by balance type
            transactionDao.deleteByType(balance.type)

            // Prepare results, according with network data
            val result = (response.transactions ?: listOf()).map { dto ->
                val contract = response.contracts?.find {
                    // Each transaction takes the first response contract whose id equals its
                    // contractId. With no match, or no contract list, it gets null.
                    it.id == dto.contractId?.toLong()
                }.run { this?.toContractSummary() }
                // Passing balance stamps each row with balance.type, which deleteByType and
                // findByType later match on.
                BalanceTransaction(balance, dto, contract)
            }

            // Replace all by type
            transactionDao.replaceAll(result)
        }
    }

    override fun fetchRemote(): Single<BalanceTransactionsResponse> {
        return api.queryBalanceTransactions(balance.type, 100)
    }

    override fun getRefreshPeriod(): Period {
        return Period.minutes(5)
    }
}
