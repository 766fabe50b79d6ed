/*
 * Declares the two ways to fetch balance transactions, each returned as a NetworkResource: for a
 * Balance or for an order id.
 */
package com.zenberel.delivery.model.balance

import com.zenberel.delivery.model.balance.local.Balance
import com.zenberel.delivery.model.balance.local.BalanceTransaction
import ru.mibetec.base.model.base.NetworkResource

interface BalanceRepository {
    fun getBalanceTransactions(balance: Balance): NetworkResource<List<BalanceTransaction>>
    fun getOrderTransactions(orderId: Long): NetworkResource<List<BalanceTransaction>>
}
