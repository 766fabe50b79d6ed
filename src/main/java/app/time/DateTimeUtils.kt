package app.time

import org.joda.time.DateTime

// Compares calendar dates after moving the other time into this time's zone.
fun DateTime.isSameDay(other: DateTime) =
    toLocalDate() == other.withZone(zone).toLocalDate()
