/*
 * Card payment kept for reuse at one order and address; its timestamp drives the four-hour expiry.
 */
package com.zenberel.delivery.model.cod

import org.joda.time.DateTime
import org.json.JSONObject

class PendingCodPayment(
    val codPaymentId: Int,
    val orderId: String,
    val addressId: String,
    val data: JSONObject,
    val timestamp: DateTime
)
