package com.zenberel.delivery.model.bank.remote

import com.google.gson.annotations.SerializedName

class BankRequisitesResponse {

    /**
     * Stays false when the field is absent from the JSON.
     */
    @SerializedName("is_successful") val isSuccessful: Boolean = false
    @SerializedName("bank_requisites") val bankRequisites: BankRequisites? = null


    class BankRequisites {
        /**
         * isSberbank is private with no getter, so it is parsed but cannot be read from outside.
         */
        @SerializedName("code") val code: String? = null
        @SerializedName("name") val name: String? = null
        @SerializedName("corr_acc") val corrAcc: String? = null
        @SerializedName("is_sberbank") private val isSberbank: Boolean = false
    }
}
