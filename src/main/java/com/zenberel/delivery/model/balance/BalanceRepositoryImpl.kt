/*
 * Creates the two transaction APIs once, then hands out one resource per balance type or per order
 * id, reusing the cached instance on later calls. Only balance resources also get the database.
 */
package com.zenberel.delivery.model.balance

import com.zenberel.delivery.model.balance.local.Balance
import com.zenberel.delivery.model.balance.local.BalanceTransaction
import com.zenberel.delivery.model.balance.local.BalanceTransactionsNetworkResource
import com.zenberel.delivery.model.balance.local.OrderBalanceTransactionsNetworkResource
import com.zenberel.delivery.model.balance.remote.BalanceTransactionsApi
import com.zenberel.delivery.model.balance.remote.OrderTransactionsApi
import app.data.room.resource.DaoProvider
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import java.util.WeakHashMap

class BalanceRepositoryImpl(
    apiBuilder: ApiProvider,
    private val database: DaoProvider
) : BalanceRepository {

    /**
     * Order transactions go through the legacy API type and balance transactions through the newer
     * one. Both use the same tag.
     */
    private val orderTransactionsApi = apiBuilder.createApi(OrderTransactionsApi::class.java, ApiType.LEGACY_1_x, tag = "BalanceTransactionApi")
    private val balanceTransactionsApi = apiBuilder.createApi(BalanceTransactionsApi::class.java, ApiType.NEW_2_x, tag = "BalanceTransactionApi")

    /**
     * The keys are weak, so an entry can vanish once nothing else strongly references its type
     * string. The next call then builds a new resource.
     */
    private val balanceTransactionsCache = WeakHashMap<String, NetworkResource<List<BalanceTransaction>>>()
    /**
     * This is a plain map, so each order id keeps its resource for the repository's lifetime.
     */
    private val orderTransactionsCache = HashMap<Long, NetworkResource<List<BalanceTransaction>>>()

    override fun getBalanceTransactions(balance: Balance): NetworkResource<List<BalanceTransaction>> {
        // Keyed only by type, so a later Balance with the same type gets the resource built from
        // the first Balance.
        return balanceTransactionsCache.getOrPut(balance.type, defaultValue = {
            BalanceTransactionsNetworkResource(balance, balanceTransactionsApi, database)
        })
    }

    override fun getOrderTransactions(orderId: Long): NetworkResource<List<BalanceTransaction>> {
        return orderTransactionsCache.getOrPut(orderId, defaultValue = {
            OrderBalanceTransactionsNetworkResource(orderId, orderTransactionsApi)
        })
    }
}
