/*
 * Gson model of one instruction; every field is nullable, so a missing JSON key gives null.
 */
package com.zenberel.delivery.model.help.network.dto

import com.google.gson.annotations.SerializedName

data class HelpInstructionDto(
    @SerializedName("help_instruction_id")
    val id: Long?,
    @SerializedName("local_name")
    val name: String?,
    @SerializedName("instruction_url")
    val url: String?
)
