package ru.mibetec.model.order.local

import org.joda.time.DateTime

/**
 * Implementers must supply both dates; nextDate is null when nothing is left to start.
 */
interface OrderScheduleDates {
    val nextDate: DateTime?

    val startDate: DateTime
}
