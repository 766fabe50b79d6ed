/*
 * Gson model of one transaction. Every field is nullable, so absent keys give null. Amount and
 * creation time stay raw strings, and the description is read from "comment" or "desc".
 */
package com.zenberel.delivery.model.balance.remote

import com.google.gson.annotations.SerializedName

data class BalanceTransactionDto(
    @SerializedName("transaction_id")
    val id: Long?,
    @SerializedName("order_id")
    val orderId: Long?,
    @SerializedName("amount")
    val amount: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName(value = "comment", alternate = ["desc"])
    val description: String?,
    @SerializedName("ctime")
    val createdDate: String?,
    @SerializedName("contract_id")
    val contractId: Int?
)
