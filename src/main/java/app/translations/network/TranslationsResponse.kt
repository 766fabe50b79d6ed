/*
 * Gson body of the translations call. The list stays null when the JSON lacks that field.
 */
package app.translations.network

import com.google.gson.annotations.SerializedName
import ru.mibetec.base.model.network.ApiResponse

class TranslationsResponse : ApiResponse() {

    @SerializedName("translations")
    val translations: List<TranslationDto>? = null
}
