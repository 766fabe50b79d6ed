package com.zenberel.delivery.model.bank.remote

import com.google.gson.annotations.SerializedName

/**
 * Json-dto класс для сериализации/десериализации
 */
data class BankDto(

    @SerializedName("bank_id") var id: Int? = null,
    @SerializedName("local_name") var localName: String? = null,
    @SerializedName("english_name") var englishName: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("courier_withdraw_money_fee") var courierWithdrawalFee: String? = null

)
