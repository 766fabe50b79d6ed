/*
 * Holds one translation as a code and value pair, built from a network DTO or a JSON object.
 */
package ru.mibetec.base.translations.local

import app.translations.network.TranslationDto
import org.json.JSONObject
import ru.mibetec.base.utils.getStringOrNull

data class Translation(
    val code: String,
    val value: String
) {
    /**
     * The `!!` throws if the DTO has no code, while a missing value becomes an empty string.
     */
    constructor(dto: TranslationDto) : this(dto.code!!, dto.value ?: "")

    constructor(json: JSONObject) : this(
        json.getString("code"),
        json.getStringOrNull("value") ?: ""
    )
}
