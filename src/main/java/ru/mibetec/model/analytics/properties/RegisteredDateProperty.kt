/*
 * Sends the date via formatIsoDateTime, or "unknown" when null, under registered_date.
 */
package ru.mibetec.model.analytics.properties

import app.time.formatIsoDateTime
import org.joda.time.DateTime

class RegisteredDateProperty(date: DateTime?) : AnalyticsProperty("registered_date",
    date?.let { it.formatIsoDateTime() } ?: "unknown")
