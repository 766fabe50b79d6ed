package ru.mibetec.base.formatter.date

import app.data.room.provider.Clock
import app.time.zone.TimeZoneProvider
import java.text.SimpleDateFormat
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import ru.mibetec.base.model.country.Country

/**
 * Dates and times as the app shows them: in the country's language, moments in the time zone of
 * [timeZoneProvider]; the "smart" formats leave out what the current date (from [clock]) makes
 * obvious. The latest built formatter is the one [get] returns.
 */
class DateFormatter(
    private val country: Country,
    private val timeZoneProvider: TimeZoneProvider,
    private val clock: Clock
) {

    enum class Format {
        TIME,
        DATE_SHORT,
        DATE_MEDIUM,
        DATE_LONG,
        DATE_LONG_NO_YEAR,
        /** The date, with the year only when it is not the current one. */
        DATE_SMART,
        DATE_TIME_SHORT,
        DATE_TIME_MEDIUM,
        DATE_TIME_LONG,
        /** Only the time today, the date without the year in the current year, else all. */
        DATE_TIME_SMART,
        WEEK_DAY,
        /** The month's name as it stands alone ("март" rather than "марта"). */
        MONTH_NOMINATIVE
    }

    enum class IntervalFormat {
        /** Date and both times; the end's date only when it differs from the start's. */
        FULL,
        /** Both times; the dates only when the interval spans several days. */
        SHORT
    }

    init {
        current = this
    }

    private val locale = country.systemLocale

    /**
     * Korean puts the month before the day and marks both; the other countries write the day
     * first.
     */
    private fun pattern(format: Format): String = when (format) {
        Format.TIME -> "HH:mm"
        Format.DATE_SHORT -> if (country == Country.KR) "M월 d일" else "d MMM"
        Format.DATE_MEDIUM -> if (country == Country.KR) "yyyy년 M월 d일" else "d MMM yyyy"
        Format.DATE_LONG, Format.DATE_SMART, Format.DATE_TIME_SMART ->
            if (country == Country.KR) "yyyy년 M월 d일" else "d MMMM yyyy"
        Format.DATE_LONG_NO_YEAR -> if (country == Country.KR) "M월 d일" else "d MMMM"
        Format.DATE_TIME_SHORT -> pattern(Format.DATE_SHORT) + ", HH:mm"
        Format.DATE_TIME_MEDIUM -> pattern(Format.DATE_MEDIUM) + ", HH:mm"
        Format.DATE_TIME_LONG -> pattern(Format.DATE_LONG) + ", HH:mm"
        Format.WEEK_DAY -> "EEEE"
        Format.MONTH_NOMINATIVE -> "LLLL"
    }

    private fun print(pattern: String, dateTime: DateTime): String =
        if (pattern == "LLLL") {
            // Joda knows no stand-alone month; the JDK formatter does.
            SimpleDateFormat(pattern, locale).apply {
                timeZone = dateTime.zone.toTimeZone()
            }.format(dateTime.toDate())
        } else {
            DateTimeFormat.forPattern(pattern).withLocale(locale).print(dateTime)
        }

    fun format(format: Format, dateTime: DateTime): String {
        val local = dateTime.withZone(timeZoneProvider.getTimeZone())
        val now = clock.now().withZone(local.zone)
        val sameYear = local.year == now.year
        val pattern = when (format) {
            Format.DATE_SMART -> if (sameYear) pattern(Format.DATE_LONG_NO_YEAR) else pattern(format)
            Format.DATE_TIME_SMART -> when {
                local.toLocalDate() == now.toLocalDate() -> pattern(Format.TIME)
                sameYear -> pattern(Format.DATE_LONG_NO_YEAR) + ", HH:mm"
                else -> pattern(Format.DATE_TIME_LONG)
            }
            else -> pattern(format)
        }
        return print(pattern, local)
    }

    /**
     * Local values stand for the wall-clock time in the formatter's zone.
     */
    fun format(format: Format, dateTime: LocalDateTime): String =
        format(format, dateTime.toDateTime(timeZoneProvider.getTimeZone()))

    fun format(format: Format, date: LocalDate): String =
        format(format, date.toDateTimeAtStartOfDay(timeZoneProvider.getTimeZone()))

    fun format(format: Format, time: LocalTime): String =
        format(format, time.toDateTimeToday(timeZoneProvider.getTimeZone()))

    fun format(format: Format, date: Date): String = format(format, DateTime(date))

    /**
     * The time of day.
     */
    fun format(dateTime: DateTime): String = format(Format.TIME, dateTime)

    fun format(format: IntervalFormat, start: DateTime, end: DateTime): String =
        formatInterval(format, start, end)

    fun formatDate(format: Format, date: LocalDate): String = format(format, date)

    fun formatDateTime(format: Format, dateTime: DateTime): String = format(format, dateTime)

    fun formatTime(time: LocalTime): String = format(Format.TIME, time)

    /**
     * "10 марта, 10:00 – 18:00" (FULL) or "10:00 – 18:00" (SHORT) within one day; across days the
     * end gets its date too. A missing end shows only the start and the other way round; both
     * missing give "".
     */
    fun formatInterval(format: IntervalFormat, start: DateTime?, end: DateTime?): String {
        val zone = timeZoneProvider.getTimeZone()
        val from = start?.withZone(zone)
        val to = end?.withZone(zone)
        val sameDay = from != null && to != null && from.toLocalDate() == to.toLocalDate()
        val withDate = when (format) {
            IntervalFormat.FULL -> pattern(Format.DATE_LONG_NO_YEAR) + ", HH:mm"
            IntervalFormat.SHORT -> pattern(Format.DATE_SHORT) + ", HH:mm"
        }
        val startPattern = if (format == IntervalFormat.SHORT && sameDay) pattern(Format.TIME) else withDate
        val endPattern = if (sameDay) pattern(Format.TIME) else withDate
        return listOfNotNull(
            from?.let { print(startPattern, it) },
            to?.let { print(endPattern, it) }
        ).joinToString(" – ")
    }

    fun formatInterval(format: IntervalFormat, start: Date?, end: Date?): String =
        formatInterval(format, start?.let(::DateTime), end?.let(::DateTime))

    /**
     * A countdown: "0:40", "12:05", past an hour "1:02:03".
     */
    fun formatDuration(duration: Duration): String {
        val seconds = duration.standardSeconds.coerceAtLeast(0)
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val rest = seconds % 60
        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, rest)
        } else {
            String.format("%d:%02d", minutes, rest)
        }
    }

    companion object {
        private var current: DateFormatter? = null

        /**
         * Throws IllegalStateException until a DateFormatter has been built.
         */
        @JvmStatic
        val instance: DateFormatter
            get() = checkNotNull(current) { "Inject ${DateFormatter::class.java.simpleName} at Application.onCreate()" }

        @JvmStatic
        fun get(): DateFormatter = instance

        fun instance(): DateFormatter = instance
    }
}
