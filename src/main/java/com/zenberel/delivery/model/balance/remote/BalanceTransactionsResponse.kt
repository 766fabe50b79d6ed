/*
 * Gson body shared by both transaction endpoints. It adds to ErrorHolder's fields the "list" of
 * transactions and the contract data, either as a list or as a single object. Absent keys stay
 * null.
 */
package com.zenberel.delivery.model.balance.remote

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder
import ru.mibetec.model.shared.contracts.ContractDto

class BalanceTransactionsResponse : ErrorHolder() {
    @SerializedName("list")
    val transactions: List<BalanceTransactionDto>? = null

    @SerializedName("contracts")
    val contracts: List<ContractDto>? = null

    @SerializedName("contract")
    val contract: ContractDto? = null
}
