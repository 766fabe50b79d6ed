/*
 * Gson model pairing a section with its instructions; either is null when missing.
 */
package com.zenberel.delivery.model.help.network.dto

import com.google.gson.annotations.SerializedName

data class HelpInstructionSectionWrapper(
    @SerializedName("section")
    val section: HelpSectionDto?,
    @SerializedName("instructions")
    val instructions: List<HelpInstructionDto>?
)
