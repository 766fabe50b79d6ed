package com.zenberel.delivery.model.order.waiting

import org.joda.time.DateTime

/**
 * Immutable record of an interrupted paid waiting period at an order's address.
 *
 * @param id A unique interruption id consisting of order id and address id.
 * @param timestamp Time when the interruption happened.
 */
data class PaidWaitingInterruption(val id: String, val timestamp: DateTime)
