/*
 * Formats Joda values as ISO-8601 text in Locale.US. Date-times end in a colon-separated offset
 * such as +03:00.
 */
@file:JvmName("DateFormats")

package app.time

import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.util.Date
import java.util.Locale

fun Date.formatDateTime() = DateTime(this).formatIsoDateTime()

fun DateTime.formatIsoDateTime(): String = toString("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.US)

fun LocalDate.formatIsoDate(): String = toString("yyyy-MM-dd", Locale.US)
