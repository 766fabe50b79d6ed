package ru.mibetec.base.model.templates.remote

import com.google.gson.annotations.SerializedName

/**
 * Информация по детали.
 *
 * @property iconName название иконки детали
 * @property primaryText основной текст
 * @property secondaryText вторичный текст
 * @property mutedText текст приглушенный
 */
data class DetailItemDto(

    @SerializedName("icon_name")
    val iconName: String?,

    @SerializedName("primary_text")
    val primaryText: ApiTemplateDto?,

    @SerializedName("secondary_text")
    val secondaryText: ApiTemplateDto?,

    @SerializedName("muted_text")
    val mutedText: ApiTemplateDto?
)
