/*
 * A Gson-mapped base class for API responses, carrying the server time, a session, raw error codes
 * and a private result flag that only hasError reads.
 */
package ru.mibetec.base.model.network.response

import com.google.gson.annotations.SerializedName

open class ResponseContainer {

    @SerializedName("server_datetime")
    val serverDatetime: String? = null

    @SerializedName("error_code")
    val errorCodes = mutableListOf<Int>()

    @SerializedName("result")
    private val result: Int? = null

    @SerializedName("session")
    val session: String? = null

    fun hasError(): Boolean {
        if (result == 0) return false
        if (errorCodes.isEmpty()) return true
        return false
    }

}
