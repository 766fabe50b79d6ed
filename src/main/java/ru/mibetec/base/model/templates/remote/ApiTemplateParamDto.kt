/*
 * Holds one template parameter: its key, its type and its value as a Gson JsonElement. The
 * org.json constructor hands value extraction to a shared ParamValueParser, which chooses a
 * conversion by the "type" field. Text, money and datetime values become string primitives, float
 * becomes a double, integer becomes an int, and datetime_interval becomes a JsonObject. Any other
 * type throws IllegalStateException.
 */
package ru.mibetec.base.model.templates.remote

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import ru.mibetec.base.utils.getDoubleOrNull
import ru.mibetec.base.utils.getIntOrNull
import ru.mibetec.base.utils.getJSONObjectOrNull
import ru.mibetec.base.utils.getStringOrNull

/**
 * Параметр шаблона [ApiTemplateDto].
 *
 * @param key название параметра
 * @param type тип значения параметра, например text
 * @param value значение параметра
 */
data class ApiTemplateParamDto(
    @SerializedName("key")
    val key: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: JsonElement?
) {

    /**
     * For a known type with no "value" key, the value is null.
     */
    constructor(obj: JSONObject) : this(
        key = obj.getStringOrNull("key"),
        type = obj.getStringOrNull("type"),
        value = valueParser.parse(obj)
    )

    private class ParamValueParser {

        fun parse(obj: JSONObject): JsonElement? {
            return parseValue(obj)
        }

        // Unlike the key and type properties, "type" is read here with getString, so a missing
        // type throws JSONException.
        private fun parseValue(obj: JSONObject): JsonElement? = when (obj.getString("type")) {

            "text", "money", "datetime" ->
                obj.getStringOrNull(name = "value")?.let { JsonPrimitive(it) }

            "float" ->
                obj.getDoubleOrNull(name = "value")?.let { JsonPrimitive(it) }

            "integer" ->
                obj.getIntOrNull(name = "value")?.let { JsonPrimitive(it) }

            "datetime_interval" ->
                obj.getJSONObjectOrNull(name = "value")?.let {
                    // Each key of the nested object is copied with getString, so every copied
                    // value becomes a string property.
                    val result = JsonObject()
                    val iterator = it.keys()

                    while (iterator.hasNext()) {
                        val key = iterator.next()

                        result.addProperty(key, it.getString(key))
                    }

                    result
                }

            else -> error("Unknown value type: ${obj.getString("type")}")
        }
    }

    companion object {
        /**
         * A single instance serves every construction, which works because the parser keeps no
         * state.
         */
        private val valueParser = ParamValueParser()
    }
}
