package ru.mibetec.base.model.templates.remote

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.utils.getJSONArrayOrNull
import ru.mibetec.base.utils.getStringOrNull
import ru.mibetec.base.utils.mapJsonObjects

/**
 * Текстовый шаблон, полученный из api.
 *
 * @property template строка шаблона
 * @property values значения параметров, используемых в шаблоне
 */
data class ApiTemplateDto(
    @SerializedName("template")
    val template: String?,
    @SerializedName("values")
    val values: List<ApiTemplateParamDto>?
) {

    /**
     * Missing keys leave the fields null. Each values entry must carry a type key, otherwise the
     * param constructor throws JSONException.
     */
    @Throws(JSONException::class)
    constructor(obj: JSONObject) : this(
        template = obj.getStringOrNull("template"),
        values = obj.getJSONArrayOrNull("values")?.mapJsonObjects { ApiTemplateParamDto(it) }
    )
}
