/*
 * Stores Joda DateTime values as text in the basic ISO form, which has no separators, and reads
 * them back, mapping null to null.
 */
package app.data.room.converter

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

class DateTimeConverter {

    /**
     * Printing and parsing share this one formatter, so a stored string reads back only if it was
     * written in this same basic ISO form.
     */
    private val formatter: DateTimeFormatter = ISODateTimeFormat.basicDateTime()

    fun formatDateTime(dateTime: DateTime?): String? {
        return if(dateTime == null) null else formatter.print(dateTime)
    }

    fun parseDateTime(dateTimeString: String?): DateTime? {
        return if(dateTimeString == null) null else formatter.parseDateTime(dateTimeString)
    }
}
