/*
 * Gson-mapped government subsidy; id, title and isActive stay null when missing from the JSON.
 */
package com.zenberel.delivery.model.subsidies2

import com.google.gson.annotations.SerializedName

data class GovernmentSubsidyDto(
    @SerializedName("government_subsidy_id") var id: Long?,
    @SerializedName("title") var title: String?,
    @SerializedName("is_active") var isActive: Boolean?,
)
