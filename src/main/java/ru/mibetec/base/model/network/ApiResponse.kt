/*
 * Gson-mapped envelope for API responses: fields are filled by reflection from the snake_case JSON
 * keys and exposed read-only. successful defaults to false, so a body without is_successful reads
 * as unsuccessful, and missing optional fields stay null.
 */
package ru.mibetec.base.model.network

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

open class ApiResponse {
    @SerializedName("is_successful")
    private var successful: Boolean = false

    @SerializedName("errors")
    private var errors: List<String>? = null

    @SerializedName("parameter_errors")
    private var parameterErrors: JsonElement? = null

    @SerializedName("session")
    private var session: String? = null

    @SerializedName("server_datetime")
    private var serverDateTime: String? = null

    fun isSuccessful(): Boolean {
        return successful
    }

    fun getErrors(): List<String>? = errors

    fun getParameterErrors(): JsonElement? = parameterErrors

    fun getSession(): String? = session

    fun getServerDateTime(): String? {
        return serverDateTime
    }
}
