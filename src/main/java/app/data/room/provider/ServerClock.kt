/*
 * Keeps a process-wide clock that follows the server. updateServerTime records the server's zone
 * and its offset from the device clock. After that, now, nowIn and today add the offset to the
 * device time. Before any update the offset is zero and the zone is the device default.
 */
package app.data.room.provider

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.LocalDate

object ServerClock : Clock {
    private var serverTimezone: DateTimeZone = DateTimeZone.getDefault()
    private var delta: Duration = Duration.ZERO
    private var syncTime: DateTime = DateTime.now()

    override fun now(): DateTime {
        return applyDelta(DateTime.now(serverTimezone))
    }

    override fun nowIn(dateTimeZone: DateTimeZone): DateTime {
        return applyDelta(DateTime.now(dateTimeZone))
    }

    fun applyDelta(dateTime: DateTime): DateTime {
        // Every reading passes through here, so the stored offset applies whichever zone is asked
        // for.
        return dateTime.plus(delta)
    }

    // Remembers the server's zone and the offset between server and device clocks
    fun updateServerTime(serverTime: DateTime) {
        syncTime = serverTime
        serverTimezone = serverTime.zone
        // The offset is server time minus device time. For example, a server 5 seconds ahead gives
        // a delta of +5 s, and now() then adds 5 s.
        delta = Duration(DateTime.now(serverTimezone), serverTime)
    }

    fun today(): LocalDate {
        return now().toLocalDate()
    }
}
