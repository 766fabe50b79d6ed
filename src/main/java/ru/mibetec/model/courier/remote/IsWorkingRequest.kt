/*
 * Request body that Gson serializes as a single is_working boolean field.
 */
package ru.mibetec.model.courier.remote

import com.google.gson.annotations.SerializedName

class IsWorkingRequest(
    @SerializedName("is_working")
    private val isWorking: Boolean
)
