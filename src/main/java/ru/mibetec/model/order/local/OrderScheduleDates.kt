package ru.mibetec.model.order.local

import org.joda.time.DateTime

/**
 * Implementers must supply both dates, and neither may be null.
 */
interface OrderScheduleDates {
    val nextDate: DateTime

    val startDate: DateTime
}
