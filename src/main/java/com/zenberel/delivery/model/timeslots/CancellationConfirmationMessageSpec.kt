/*
 * Values that a cancellation confirmation message is built from: two times and two fees.
 */
package com.zenberel.delivery.model.timeslots

import java.math.BigDecimal
import org.joda.time.DateTime

data class CancellationConfirmationMessageSpec(
    val startDateTime: DateTime,
    val applyDateTime: DateTime,
    val contractAbandonFee: BigDecimal,
    val contractLateAbandonFee: BigDecimal
)
