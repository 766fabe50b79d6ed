/*
 * Helpers for building and reading org.json values. The builders apply a lambda to a new
 * JSONObject. The readers return null, an empty array, zero or a default when a key is missing or
 * JSON null, rather than throwing. Arrays are turned into lists presized to their length.
 */
@file:JvmName("JsonUtilsKt")

package ru.mibetec.base.utils

import org.joda.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Построение JSON.
 */
inline fun buildJsonObject(builder: JSONObject.() -> Unit) = JSONObject().apply(builder)

inline fun buildJsonString(builder: JSONObject.() -> Unit) =
    buildJsonObject(builder).toString()

/**
 * JSONObject - получение полей в различных форматах с проверкой на null.
 */
fun JSONObject.getStringOrNull(name: String): String? =
    if (isNull(name)) null else JsonUtils.getString(this, name)

fun JSONObject.getJSONObjectOrNull(name: String) =
    if (isNull(name)) null else getJSONObject(name)

fun JSONObject.getJSONArrayOrNull(name: String) =
    if (isNull(name)) null else getJSONArray(name)

fun JSONObject.getJSONArrayOrEmpty(name: String): JSONArray =
    if (isNull(name)) JSONArray() else getJSONArray(name)

fun JSONObject.getIntOrNull(name: String): Int? = if (isNull(name)) null else JsonUtils.getInt(get(name))

fun JSONObject.getDoubleOrNull(name: String): Double? = if (isNull(name)) null else JsonUtils.getDouble(get(name))

fun JSONObject.getDateTime(name: String) = JsonUtils.getDateTime(this, name)

// Пустая строка и нулевая дата "0000-00-00" считаются отсутствующим значением
fun JSONObject.getLocalDateOrNull(name: String): LocalDate? =
    JsonUtils.getString(this, name)
        ?.takeIf { !it.isBlank() && it != "0000-00-00" }
        ?.let { LocalDate(it) }

/**
 * isNull is true both for a missing key and for JSON null, so either case gives defaultValue.
 */
fun JSONObject.getBooleanOrDefault(name: String, defaultValue: Boolean): Boolean

    = if (!isNull(name)) JsonUtils.getBoolean(get(name)) else defaultValue

fun JSONObject.getBooleanOrNull(name: String): Boolean? = if (isNull(name)) null else JsonUtils.getBoolean(get(name))

/**
 * The value is read as a string and then parsed. A present but non-numeric value throws
 * NumberFormatException from BigDecimal.
 */
fun JSONObject.getBigDecimalOrNull(name: String) =
    getStringOrNull(name)?.let { BigDecimal(it) }

/**
 * A missing key or JSON null gives BigDecimal.ZERO. An unparseable value still throws.
 */
fun JSONObject.getBigDecimalOrZero(name: String) =
    getStringOrNull(name)?.let { BigDecimal(it) } ?: BigDecimal.ZERO

/**
 * JSONArray - преобразование в List в различных форматах.
 */
inline fun <T> JSONArray.mapJsonObjects(function: (JSONObject) -> T): MutableList<T> {
    // The list is presized to the element count. getJSONObject throws if any element is not an
    // object, so one bad element fails the whole mapping.
    val list = ArrayList<T>(length())
    (0 until length()).forEach {
        val json = getJSONObject(it)
        list += function(json)
    }
    return list
}

/**
 * Reads elements in index order, so the list keeps the array's order.
 */
fun JSONArray.getStringList(): List<String> {
    val list = ArrayList<String>(length())
    (0 until length()).forEach {
        list.add(getString(it))
    }
    return list
}

fun JSONArray.getLongList(): List<Long> {
    val list = ArrayList<Long>(length())
    (0 until length()).forEach {
        list.add(getLong(it))
    }
    return list
}

/**
 * Same as [getStringOrNull]: a missing key or JSON null gives null.
 */
fun JSONObject.safeString(name: String): String? = getStringOrNull(name)
