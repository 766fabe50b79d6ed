/*
 * Holds the government_subsidies list on top of ErrorHolder; subsidies stays null when that key is
 * missing.
 */
package com.zenberel.delivery.model.subsidies2

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ErrorHolder

class GovernmentSubsidiesResponse : ErrorHolder() {
    @SerializedName("government_subsidies") var subsidies: List<GovernmentSubsidyDto>? = null
}
