/*
 * Storage contract for balance transactions, stored and queried by their balance type string.
 */
package com.zenberel.delivery.model.balance.local

interface BalanceTransactionDao {

    fun replaceAll(balanceTransactions: List<BalanceTransaction>)

    fun deleteByType(type: String)

    fun findByType(type: String): List<BalanceTransaction>
}
