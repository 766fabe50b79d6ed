/*
 * The validation reply: warning names that are later matched to ApiErrorCode, plus per-parameter
 * warnings kept as raw JSON.
 */
package app.zensaro.api

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import ru.mibetec.base.model.network.ApiResponse

data class ValidateZensaRoResponse(
    @SerializedName("warnings")
    var warnings: List<String>? = null,
    @SerializedName("parameter_warnings")
    var parameterWarnings: JsonElement? = null
): ApiResponse()
