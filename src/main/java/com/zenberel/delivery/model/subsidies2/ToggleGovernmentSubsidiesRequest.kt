/*
 * Request body that lists the subsidy ids under government_subsidy_ids.
 */
package com.zenberel.delivery.model.subsidies2

import com.google.gson.annotations.SerializedName

data class ToggleGovernmentSubsidiesRequest(
    @SerializedName("government_subsidy_ids") val activeIds: List<Long>,
)
