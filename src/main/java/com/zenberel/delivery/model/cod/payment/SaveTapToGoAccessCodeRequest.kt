/*
 * Gson request body for saving an access code together with its login.
 */
package com.zenberel.delivery.model.cod.payment

import com.google.gson.annotations.SerializedName

class SaveTapToGoAccessCodeRequest(
        @field:SerializedName("access_code") private val code: String,
        @field:SerializedName("login") private val login: String)
