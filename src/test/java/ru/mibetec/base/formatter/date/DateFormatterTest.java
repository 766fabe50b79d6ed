/*
 * Runs DateFormatter with a fixed Moscow zone provider and a clock stuck at one moment, so formats
 * that compare against now give the same result on any machine. Tests cover zone conversion,
 * leaving out the year or date relative to now, country language, interval joining and countdowns,
 * each as an exact string.
 */
package ru.mibetec.base.formatter.date;

import static org.junit.Assert.assertEquals;

import app.data.room.provider.Clock;
import app.time.zone.TimeZoneProvider;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.junit.Test;
import ru.mibetec.base.model.country.Country;

/** Dates, times, intervals and countdowns as the app shows them. Now is 10 March 2021, 12:00 in Moscow. */
public class DateFormatterTest {

    private static final DateTimeZone MOSCOW = DateTimeZone.forID("Europe/Moscow");

    /**
     * Written as a lambda, so TimeZoneProvider has a single abstract method; it answers Moscow on
     * every call.
     */
    private static final TimeZoneProvider ZONE = () -> MOSCOW;

    /**
     * now is noon in Moscow on a fixed day; nowIn converts that same instant to the asked zone, so
     * every zone sees one moment rather than its own local noon.
     */
    private static final Clock CLOCK = new Clock() {
        @Override
        public DateTime now() {
            return new DateTime(2021, 3, 10, 12, 0, MOSCOW);
        }

        @Override
        public DateTime nowIn(DateTimeZone dateTimeZone) {
            return now().withZone(dateTimeZone);
        }
    };

    private final DateFormatter formatter = new DateFormatter(Country.RU, ZONE, CLOCK);

    private static DateTime moscow(int year, int month, int day, int hour, int minute) {
        return new DateTime(year, month, day, hour, minute, MOSCOW);
    }

    // Moments in the formatter's zone

    @Test
    public void timeIsShownInTheZoneOfTheProvider() {
        // 07:30 UTC is 10:30 in Moscow, three hours ahead, so the shown time follows the
        // provider's zone, not the zone of the DateTime passed in.
        DateTime utcMorning = new DateTime(2021, 3, 10, 7, 30, DateTimeZone.UTC);
        assertEquals("10:30", formatter.format(DateFormatter.Format.TIME, utcMorning));
    }

    // Smart formats

    @Test
    public void smartDateLeavesOutTheCurrentYear() {
        assertEquals("5 марта", formatter.format(DateFormatter.Format.DATE_SMART, moscow(2021, 3, 5, 9, 0)));
    }

    @Test
    public void smartDateShowsAnotherYear() {
        assertEquals("5 марта 2020", formatter.format(DateFormatter.Format.DATE_SMART, moscow(2020, 3, 5, 9, 0)));
    }

    @Test
    public void smartDateTimeIsOnlyTheTimeToday() {
        // The moment falls on the clock's own day, later than now, so only the time is shown;
        // moving it one day on makes the date appear.
        assertEquals("18:45", formatter.format(DateFormatter.Format.DATE_TIME_SMART, moscow(2021, 3, 10, 18, 45)));
    }

    @Test
    public void smartDateTimeAddsTheDateOnAnotherDay() {
        assertEquals("11 марта, 08:05", formatter.format(DateFormatter.Format.DATE_TIME_SMART, moscow(2021, 3, 11, 8, 5)));
    }

    // Language of the country

    @Test
    public void theNominativeMonthStandsAlone() {
        assertEquals("март", formatter.format(DateFormatter.Format.MONTH_NOMINATIVE, moscow(2021, 3, 1, 0, 0)));
    }

    @Test
    public void koreanPutsTheMonthBeforeTheDay() {
        // Same zone and clock, only the country differs, so the order and words come from
        // Country.KR alone.
        DateFormatter korean = new DateFormatter(Country.KR, ZONE, CLOCK);
        assertEquals("3월 5일", korean.format(DateFormatter.Format.DATE_LONG_NO_YEAR, moscow(2021, 3, 5, 9, 0)));
    }

    // Intervals

    @Test
    public void aFullIntervalWithinADayShowsTheDateOnce() {
        assertEquals("5 марта, 10:00 – 18:00", formatter.formatInterval(
                DateFormatter.IntervalFormat.FULL, moscow(2021, 3, 5, 10, 0), moscow(2021, 3, 5, 18, 0)));
    }

    @Test
    public void aShortIntervalWithinADayShowsOnlyTimes() {
        assertEquals("10:00 – 18:00", formatter.formatInterval(
                DateFormatter.IntervalFormat.SHORT, moscow(2021, 3, 5, 10, 0), moscow(2021, 3, 5, 18, 0)));
    }

    @Test
    public void anIntervalAcrossDaysShowsBothDates() {
        assertEquals("5 марта, 22:00 – 6 марта, 02:00", formatter.formatInterval(
                DateFormatter.IntervalFormat.FULL, moscow(2021, 3, 5, 22, 0), moscow(2021, 3, 6, 2, 0)));
    }

    @Test
    public void anIntervalWithoutStartShowsTheEnd() {
        // The cast chooses the formatInterval overload taking DateTime for the null start; what
        // remains is the end alone in the FULL form.
        assertEquals("5 марта, 18:00", formatter.formatInterval(
                DateFormatter.IntervalFormat.FULL, (DateTime) null, moscow(2021, 3, 5, 18, 0)));
    }

    // Countdowns

    @Test
    public void aDurationUnderAnHourIsMinutesAndSeconds() {
        assertEquals("0:40", formatter.formatDuration(Duration.standardSeconds(40)));
    }

    @Test
    public void aDurationOverAnHourShowsHours() {
        // 3723 seconds is 1 hour, 2 minutes and 3 seconds, written 1:02:03 with minutes and
        // seconds padded to two digits; 40 seconds, under an hour, is 0:40 with no hour part.
        assertEquals("1:02:03", formatter.formatDuration(Duration.standardSeconds(3723)));
    }
}
