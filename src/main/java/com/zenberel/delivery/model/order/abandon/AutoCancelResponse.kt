/*
 * Gson reply exposing the is_auto_canceled flag read-only; it defaults to false when the field is
 * missing.
 */
package com.zenberel.delivery.model.order.abandon

import com.google.gson.annotations.SerializedName

class AutoCancelResponse {

    @SerializedName("is_auto_canceled")
    private var autoCanceled: Boolean = false

    val isAutoCanceled: Boolean
        get() = autoCanceled
}
