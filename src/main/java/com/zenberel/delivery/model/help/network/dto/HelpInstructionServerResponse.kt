/*
 * Gson response body extending ResponseContainer; the sections come from the help_instructions
 * array and may be null.
 */
package com.zenberel.delivery.model.help.network.dto

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.response.ResponseContainer

data class HelpInstructionServerResponse(
    @SerializedName("help_instructions")
    val instructions: List<HelpInstructionSectionWrapper>?
) : ResponseContainer()
