/*
 * Gson model of one server translation, where code and value may both be null.
 */
package app.translations.network

import com.google.gson.annotations.SerializedName

data class TranslationDto(

        @SerializedName("code")
        val code: String?,

        @SerializedName("value")
        val value: String?
)
