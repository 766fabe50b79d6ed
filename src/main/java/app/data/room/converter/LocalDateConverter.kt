/*
 * Stores Joda LocalDate values as text and parses them back, with null staying null.
 */
package app.data.room.converter

import app.time.formatIsoDate
import org.joda.time.LocalDate

class LocalDateConverter {
  fun formatLocalDate(date: LocalDate?): String? {
    return if(date == null) null else date.formatIsoDate()
  }

  fun parseLocalDate(dateString: String?): LocalDate? {
    // Blank strings also come back as null, not only null input.
    return if(dateString.isNullOrBlank()) null else LocalDate(dateString)
  }
}
