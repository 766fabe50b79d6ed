/*
 * Gson body of the banks endpoint, with its error fields inherited from ErrorHolder.
 */
package com.zenberel.delivery.model.bank.remote

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder

/**
 * Ответ с json-полем banks
 */
class BanksResponse: ErrorHolder() {

    @SerializedName("banks") val banks: List<BankDto>? = null
}
