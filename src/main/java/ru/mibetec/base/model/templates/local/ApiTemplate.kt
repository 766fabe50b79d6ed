package ru.mibetec.base.model.templates.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.base.model.templates.remote.ApiTemplateDto

/**
 * A text from the server with "{key}" placeholders and the typed values to put in them.
 *
 * @property template the text with placeholders
 * @property values one value per placeholder
 */
data class ApiTemplate(
    val template: String = "",
    val values: List<Value> = emptyList()
) : Parcelable, Serializable {

    /**
     * @property type text, money, datetime, float, integer or datetime_interval
     * @property value as the server wrote it; an interval is its JSON object ({"from", "to"})
     */
    data class Value(val key: String, val type: String, val value: String?) : Serializable

    /**
     * Values without a key cannot fill a placeholder and are left out.
     */
    constructor(dto: ApiTemplateDto) : this(
        template = dto.template.orEmpty(),
        values = dto.values.orEmpty().mapNotNull { param ->
            param.key?.let { key ->
                Value(
                    key = key,
                    type = param.type.orEmpty(),
                    value = param.value?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
                )
            }
        }
    )

    constructor(json: JSONObject) : this(ApiTemplateDto(json))

    constructor(json: JsonObject) : this(JSONObject(json.toString()))

    /**
     * The server's form, which the JSONObject constructor reads back.
     */
    fun toJsonObject(): JSONObject = JSONObject().apply {
        put("template", template)
        put("values", JSONArray().apply {
            values.forEach { value ->
                put(JSONObject().apply {
                    put("key", value.key)
                    put("type", value.type)
                    val raw = value.value
                    put(
                        "value", when {
                            raw == null -> JSONObject.NULL
                            value.type == "float" -> raw.toDouble()
                            value.type == "integer" -> raw.toInt()
                            value.type == "datetime_interval" -> JSONObject(raw)
                            else -> raw
                        }
                    )
                })
            }
        })
    }

    override fun describeContents() = 0

    /**
     * The template, the number of values, then key, type and value of each. The order must match
     * ApiTemplateCreator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(template)
            writeInt(values.size)
            values.forEach {
                writeString(it.key)
                writeString(it.type)
                writeString(it.value)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiTemplate> = ApiTemplateCreator()
    }

    private class ApiTemplateCreator : Parcelable.Creator<ApiTemplate> {
        override fun createFromParcel(parcel: Parcel): ApiTemplate {
            val template = parcel.readString().orEmpty()
            val values = List(parcel.readInt()) {
                Value(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString())
            }
            return ApiTemplate(template, values)
        }

        override fun newArray(size: Int): Array<ApiTemplate?> = arrayOfNulls(size)
    }
}
