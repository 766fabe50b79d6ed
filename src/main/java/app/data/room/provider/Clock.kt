/*
 * Supplies the current time, either in a chosen zone or in the clock's own zone.
 */
package app.data.room.provider

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

interface Clock {
    fun now(): DateTime
    fun nowIn(dateTimeZone: DateTimeZone): DateTime
}
