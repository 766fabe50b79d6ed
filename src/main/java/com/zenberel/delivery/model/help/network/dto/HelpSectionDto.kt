package com.zenberel.delivery.model.help.network.dto

import com.google.gson.annotations.SerializedName

/**
 * датакласс секции из списка
 */
data class HelpSectionDto(
    @SerializedName("help_instruction_section_id")
    val id: Long?,
    @SerializedName("local_name")
    val name: String?
)
