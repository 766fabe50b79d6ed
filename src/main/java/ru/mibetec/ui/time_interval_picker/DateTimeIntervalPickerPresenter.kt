/*
 * Drives a picker with a date column, a start-time column and an end-time column in half-hour
 * slots, and reports the chosen interval through a callback. The constructor reads the clock once
 * and builds the dates first, then the starts, then the ends from the chosen start. Each step
 * picks its selection from the list it just built and pushes it to the view. User picks come in by
 * index and rebuild the lists that depend on them in that order. confirm converts the selection
 * back to Date values in the provider's zone and closes the screen.
 */
package ru.mibetec.ui.time_interval_picker

import app.di.locale.TranslationResolver
import app.data.room.provider.Clock
import app.time.zone.TimeZoneProvider
import com.github.terrakok.cicerone.Router
import java.util.Date
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.base.BaseMoxyPresenter

class DateTimeIntervalPickerPresenter(
  private val defaultStart: Date?,
  private val defaultEnd: Date?,
  private val onDateSelected: (Date?, Date) -> Unit,
  private val timeZoneProvider: TimeZoneProvider,
  private val clock: Clock,
  private val dateFormatter: DateFormatter,
  private val router: Router,
  private val resources: TranslationResolver
) : BaseMoxyPresenter<DateTimeIntervalPickerView>() {

  private val slotMinutes = 30
  private val startOfDay = LocalTime(0, 0)
  private var dates: MutableList<LocalDate> = mutableListOf()
  private var startTimes: MutableList<LocalDateTime?> = mutableListOf()
  private var endTimes: MutableList<LocalDateTime> = mutableListOf()
  private val timeZone = timeZoneProvider.getTimeZone()
  /**
   * The clock is read only once; all later lists and rounding use this moment.
   */
  private val now = clock.now()
  private val today = now.toLocalDate()
  private val currentTime = now.toLocalTime()
  /**
   * Uses the default start's date in the zone, but never a date before today.
   */
  private var selectedDate: LocalDate = (defaultStart?.let { LocalDate(it, timeZone) }
    ?: today).let {
    if (it.isBefore(today)) {
      today
    } else {
      it
    }
  }

  private var selectedStartTime: LocalDateTime? = null
  private lateinit var selectedEndTime: LocalDateTime

  init {
    buildDates()
    // After 23:30 the date list begins tomorrow, so a selection of today moves there.
    if (selectedDate.isBefore(dates[0])) selectedDate = dates[0]

    showDates()

    buildStartTimes()
    selectedStartTime = defaultStart?.let {
      LocalDateTime(it, timeZone)
    }?.let {
      // The default start is rounded up to a slot and looked up in the list. If no slot matches,
      // the start stays null, meaning "not set". A time from 23:31 on rounds to 00:00 of the next
      // day, which is the date 29 minutes later.
      val time = it.plusMinutes(slotMinutes - 1).toLocalDate()
        .toLocalDateTime(roundToHalfHour(it.toLocalTime()))
      startTimes.firstOrNull { st ->
        st?.isEqual(time) ?: false
      }
    }
    showStartTimes()

    buildEndTimes()
    // The default end is rounded and matched the same way as the start, but a missing or unmatched
    // end falls back to the first end slot instead of null.
    selectedEndTime = defaultEnd?.let {
      LocalDateTime(it, timeZone)
    }?.let {
      val time = it.plusMinutes(slotMinutes - 1).toLocalDate()
        .toLocalDateTime(roundToHalfHour(it.toLocalTime()))
      endTimes.firstOrNull { et ->
        et.isEqual(time)
      } ?: endTimes[0]
    } ?: endTimes[0]
    showEndTimes()

    showInterval()
  }

  private fun showDates() {
    var selectedIndex = 0
    viewState.showDates(
      dates.mapIndexed { idx, date ->
        val title = dateFormatter.format(
          DateFormatter.Format.DATE_SMART,
          date.toDateTime(currentTime, timeZone)
        )
        if (selectedDate == date) selectedIndex = idx
        date to title
      }
    )
    viewState.scrollToDate(selectedIndex, false)
  }

  private fun showEndTimes() {
    var selectedIndex = 0
    viewState.showEndTimes(
      endTimes.mapIndexed { idx, it ->
        val title = dateFormatter.format(DateFormatter.Format.TIME, it)
        if (it == selectedEndTime) selectedIndex = idx
        it to title
      }
    )
    viewState.scrollToEndTime(selectedIndex, false)
  }

  private fun showInterval() {
    // An unset start is shown as today at the clock's time, whatever date is selected.
    val startTime = selectedStartTime ?: selectedDate.let {
      today.toLocalDateTime(currentTime)
    }
    viewState.setSelectButtonTitle(
      dateFormatter.formatInterval(
        DateFormatter.IntervalFormat.FULL,
        startTime.toDateTime(timeZone),
        selectedEndTime.toDateTime(timeZone)
      )
    )
  }

  private fun showStartTimes() {
    // This index is used when the start is unset on a day other than today. A full day has 53
    // slots, from 00:00 to 02:00 of the next day, and index 26 is 13:00.
    var selectedIndex = if (selectedDate.isEqual(today)) 0 else startTimes.size / 2
    viewState.showStartTimes(
      startTimes.mapIndexed { idx, it ->
        val title = it?.let { time ->
          dateFormatter.format(DateFormatter.Format.TIME, time)
        } ?: resources.getString(R.string.picker_not_set_title)

        if (it == selectedStartTime) selectedIndex = idx
        it to title
      }
    )

    viewState.scrollToStartTime(selectedIndex, false)
  }

  private fun buildEndTimes() {
    endTimes.clear()
    // The first end is one slot after the start; if the start is unset, it is one slot after the
    // rounded clock time on the selected date. Ends run to 04:00 of the next day, so a 22:00 start
    // gives 12 entries. The list is never empty, because the latest start is 02:00 of the next
    // day.
    var next = (selectedStartTime ?: selectedDate.toLocalDateTime(
      roundToHalfHour(currentTime)
    )).plusMinutes(slotMinutes)
    val last = selectedDate.plusDays(1).toLocalDateTime(LocalTime(4, 0))
    while (next <= last) {
      endTimes.add(next)
      next = next.plusMinutes(slotMinutes)
    }
  }

  private fun buildStartTimes() {
    startTimes.clear()
    var next = when {
      selectedDate.isEqual(today) -> {
        // On the current day the first entry is an unset start time
        startTimes.add(null)
        selectedDate.toLocalDateTime(
          roundToHalfHour(currentTime)
        )
      }
      else -> selectedDate.toLocalDateTime(startOfDay)
    }

    // The example of today at 14:10 gives null, 14:30, 15:00 and so on through 02:00 of the next
    // day.
    val last = selectedDate.plusDays(1).toLocalDateTime(LocalTime(2, 0))
    while (next <= last) {
      startTimes.add(next)
      next = next.plusMinutes(slotMinutes)
    }
  }

  private fun buildDates() {
    dates.clear()
    var date = today

    // After 23:30 the list starts from the next day
    if (currentTime.hourOfDay == 23 && currentTime.minuteOfHour > 30) {
      date = date.plusDays(1)
    }

    for (i in 1..7) {
      dates.add(date)
      date = date.plusDays(1)
    }
  }

  /**
   * Rounds up to the next :00 or :30 and drops the seconds. For example, 10:07 becomes 10:30, and
   * 23:45 wraps to 00:00. A time exactly on :00 or :30 keeps its minute, so 10:00:59 becomes
   * 10:00.
   */
  private fun roundToHalfHour(time: LocalTime): LocalTime = when {
    time.minuteOfHour == 30 || time.minuteOfHour == 0 -> {
      time.withSecondOfMinute(0).withMillisOfSecond(0)
    }
    time.minuteOfHour > 30 -> {
      time.plusHours(1).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
    }
    else -> {
      time.withMinuteOfHour(30).withSecondOfMinute(0).withMillisOfSecond(0)
    }
  }

  /**
   * Scrolls with animation; a value that is not in the current list is ignored.
   */
  fun showStartTime(time: LocalDateTime?) {
    startTimes.indexOf(time).takeIf { it != -1 }?.let {
      viewState.scrollToStartTime(it, true)
    }
  }

  /**
   * Repeats the pushes made in init so that the first attached view gets every list, scroll
   * position and title.
   */
  override fun onFirstViewAttach() {
    super.onFirstViewAttach()

    showDates()
    showStartTimes()
    showEndTimes()
    showInterval()
  }

  fun showDate(date: LocalDate) {
    dates.indexOf(date).takeIf { it != -1 }?.let {
      viewState.scrollToDate(it, true)
    }
  }

  fun showEndTime(time: LocalDateTime) {
    endTimes.indexOf(time).takeIf { it != -1 }?.let {
      viewState.scrollToEndTime(it, true)
    }
  }

  fun selectDate(i: Int) {
    if (i < 0 || i >= dates.size) return
    val date = dates[i]
    if (selectedDate != date) {
      selectedDate = date
      // The time of day to keep comes from the current start; if it is unset, from index 1 of the
      // old list (today's first real slot); otherwise it is noon. It must be read before the list
      // is rebuilt.
      var currentTime = selectedStartTime?.toLocalTime()
        ?: startTimes.getOrNull(1)?.toLocalTime() ?: LocalTime(12, 0)
      buildStartTimes()
      // A time that is not on the new date falls back to entry 0, which is "not set" on today and
      // 00:00 on other days.
      selectedStartTime = startTimes.find {
        it?.toLocalTime() == currentTime
      } ?: startTimes[0]
      showStartTimes()

      currentTime = selectedEndTime.toLocalTime()
      buildEndTimes()
      // Matching is by time of day and takes the first hit. Ends from 00:30 to 04:00 can appear
      // twice, so a next-day 01:00 end may become 01:00 on the selected date.
      selectedEndTime = endTimes.find {
        it.toLocalTime() == currentTime
      } ?: endTimes[0]
      showEndTimes()

      showInterval()
    }
  }

  fun selectEndTime(i: Int) {
    if (i < 0 || i >= endTimes.size) return
    val time = endTimes[i]
    if (selectedEndTime != time) {
      selectedEndTime = time
      showInterval()
    }
  }

  fun selectStartTime(i: Int) {
    if (i < 0 || i >= startTimes.size) return
    val time = startTimes[i]
    if (selectedStartTime != time) {
      selectedStartTime = time
      // The chosen end is kept only if it is still listed; otherwise the first slot after the new
      // start is used.
      buildEndTimes()
      if (endTimes.indexOf(selectedEndTime) == -1) {
        selectedEndTime = endTimes[0]
      }
      showEndTimes()
      showInterval()
    }
  }

  fun confirm() {
    // An unset start is passed to the callback as null.
    val start = selectedStartTime?.toDate(timeZone.toTimeZone())
    val end = selectedEndTime.toDate(timeZone.toTimeZone())
    onDateSelected(start, end)
    router.exit()
  }
}
