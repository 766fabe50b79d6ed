/*
 * Maps DateTime to epoch milliseconds and back, using Long.MIN_VALUE to stand for null.
 */
package app.data.room.converter

import org.joda.time.DateTime

class TimestampConverter {
  fun toDateTime(timestamp: Long): DateTime? {
    return if(timestamp == Long.MIN_VALUE) null else DateTime(timestamp)
  }

  fun toTimestamp(dateTime: DateTime?): Long {
    // Null becomes Long.MIN_VALUE, which toDateTime turns back into null.
    return dateTime?.toDate()?.time ?: Long.MIN_VALUE
  }
}
