/*
 * Login payload whose private fields Gson serializes under the given JSON keys; the token and the
 * push service may be null.
 */
package com.zenberel.delivery.model.login.api

import com.google.gson.annotations.SerializedName

class LoginRequest(
    @SerializedName("phone") private val phone: String,
    @SerializedName("code") private val code: String,
    @SerializedName("unique_device_id") private val deviceId: String,
    @SerializedName("notification_token") private val token: String?,
    @SerializedName("push_service") private val pushService: String?
)
