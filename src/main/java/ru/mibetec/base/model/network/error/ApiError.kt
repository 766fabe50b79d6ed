/*
 * Holds a server error as a set of codes, optional per-parameter error JSON and a message, and
 * reads that JSON in two ways: as the first parameter code that can be found, or as a map of every
 * parameter's string list. The network and unknown flags are worked out once, when the object is
 * built, from codes. The default codes make a bare ApiError() report isUnknown as true.
 */
package ru.mibetec.base.model.network.error

import com.google.gson.JsonElement

/**
 * Immutable error model.
 */
data class ApiError(
    val codes: Set<ApiErrorCode> = setOf(ApiErrorCode.UNKNOWN_ERROR),
    val parameterCodes: JsonElement? = null,
    val message: String? = null
) {
    /**
     * Computed at construction, so a copy() with other codes gets its own values.
     */
    private val networkError: Boolean = codes.contains(ApiErrorCode.NETWORK_ERROR)
    private val unknownError: Boolean = codes.contains(ApiErrorCode.UNKNOWN_ERROR)

    /**
     * Parse first parameter error code.
     */
    fun parseParameterErrorCode(): ApiParameterErrorCode? {
        val jsonObject = parameterCodes
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?: return null
        // For each entry, keeps the first element of a non-empty array when that element is a
        // primitive; entries holding anything else are dropped.
        val parameterErrors = jsonObject.entrySet()
            .mapNotNull { (_, value) ->
                value
                    .takeIf { it.isJsonArray }
                    ?.asJsonArray
                    ?.takeIf { it.size() > 0 }?.let {
                        it[0].takeIf { el -> el.isJsonPrimitive }?.asString
                    }
            }
        val parameterError = parameterErrors
            .firstOrNull()
            ?: return null
        // For example, {"phone":["abc"]} gives the constant whose toString equals abc ignoring
        // case, or UNKNOWN if none does.
        return ApiParameterErrorCode
            .values()
            .firstOrNull {
                it.toString().equals(
                    parameterError,
                    ignoreCase = true
                )
            }
            ?: ApiParameterErrorCode.UNKNOWN
    }

    /**
     * @return All parameter errors
     */
    val parameterErrors: Map<String, List<String>> get() =
        parameterCodes
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.entrySet()
            ?.mapNotNull { (key, rawValue) ->
                val value = rawValue?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }?.filterNotNull()
                // Entries whose value is not a JSON array are left out of the map.
                if (key != null && value != null) key to value else null
            }
            ?.associate { it }
            ?: emptyMap()

    val isNetworkError: Boolean get() =
        networkError

    val isUnknown: Boolean get() =
        unknownError
}
