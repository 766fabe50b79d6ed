/*
 * Supplies a Joda DateTimeZone through a single method.
 */
package app.time.zone

import org.joda.time.DateTimeZone

interface TimeZoneProvider {
    fun getTimeZone(): DateTimeZone
}
