/*
 * Outcome of a payment: success, or failure with a displayable message.
 */
package com.zenberel.delivery.model.cod

import ru.mibetec.base.utils.StringValue

sealed class CodPaymentStatus {
    object Success : CodPaymentStatus()

    data class Failure(val message: StringValue) : CodPaymentStatus()
}
