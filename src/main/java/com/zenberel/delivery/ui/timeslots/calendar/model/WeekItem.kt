/*
 * Turns a Schedule into a seven-day WeekItem for the calendar list. The secondary constructor
 * hands the work to buildDays. For each date from weekStart, buildDays gathers booked upcoming
 * timeslots and completed contracts into DayEvents sorted by time. It then picks a Day state by
 * comparing the date with the server's today. Start and finish times are converted to the region's
 * time zone, and payments go through formatPayment.
 */
package com.zenberel.delivery.ui.timeslots.calendar.model

import br.delivery.R

import com.zenberel.delivery.model.timeslots.local.Schedule
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.ui.timeslots.calendar.model.Day.DayWithPossibleEvents
import com.zenberel.delivery.ui.timeslots.calendar.model.Day.DayWithScheduledEvents
import com.zenberel.delivery.ui.timeslots.calendar.model.Day.DayWithoutEvents
import com.zenberel.delivery.ui.timeslots.calendar.views.DayEvent
import com.zenberel.delivery.ui.timeslots.formatPayment

import app.core.di.RegionProvider
import app.data.room.provider.ServerClock
import app.di.locale.TranslationResolver

import org.joda.time.LocalDate

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.utils.isPositive

data class WeekItem(
    val weekStart: LocalDate,
    val days: List<Day>
) : BaseListAdapter() {

    /**
     * The week_view_item id serves as this item's adapter view type.
     */
    override fun getItemTypeId(): Int = R.id.week_view_item

    constructor(
        weekStart: LocalDate,
        schedule: Schedule,
        currencyFormatUtils: CurrencyFormatUtils,
        resources: TranslationResolver,
        regionProviderContract: RegionProvider
    ) : this(
        weekStart,
        buildDays(weekStart, schedule, currencyFormatUtils, resources, regionProviderContract)
    )

    companion object {
        private fun buildDays(
            weekStart: LocalDate,
            schedule: Schedule,
            currencyFormatUtils: CurrencyFormatUtils,
            resources: TranslationResolver,
            regionProviderContract: RegionProvider
        ): List<Day> {
            return mutableListOf<Day>().apply {
                // Read once, so all seven days are compared against the same date even if midnight
                // passes during the loop.
                val today = ServerClock.today()

                // dayIndex runs from 0 to 6, so a weekStart of Monday yields Monday through
                // Sunday, in that order.
                repeat(7) { dayIndex ->
                    val date = weekStart.plusDays(dayIndex)
                    // Only the first day schedule matching the date is used. A date with none
                    // gives an empty list of possible timeslots.
                    val daySchedule = schedule.daySchedules.firstOrNull { it.date == date }
                    val possibleTimeslots = daySchedule?.intervals?.flatMap { it.timeslots } ?: emptyList()
                    val upcomingTimeslots = schedule.upcomingContracts
                    // A timeslot counts as scheduled only if it is booked, not cancelled, and its
                    // id appears among the upcoming contracts. Booked slots with no matching
                    // contract are left out.
                    val scheduledTimeslots = possibleTimeslots.filter { timeslot ->
                        timeslot.isBooked && !timeslot.isCancelled && upcomingTimeslots.any { it.timeSlotId == timeslot.timeslotId }
                    }
                    // Completed contracts are matched by the date of their start, not through the
                    // day schedule, so they still show on dates with no intervals.
                    val completedTimeslots = schedule.completedContracts.filter {
                        it.startDateTime.toLocalDate() == date
                    }
                    val items = mutableListOf<DayEvent>()
                    scheduledTimeslots.forEach {
                        val startTime = it.startDateTime.toDateTime(regionProviderContract.getTimeZone()).toLocalTime()
                        val finishTime = it.finishDateTime.toDateTime(regionProviderContract.getTimeZone()).toLocalTime()
                        // The payment is built from the timeslot itself. A null formatted result
                        // becomes an empty string in the DayEvent.
                        val payment = TimeslotDetails.Payment.createPayment(it).formatPayment(currencyFormatUtils, resources)
                        items.add(
                            DayEvent(
                                date = date,
                                startTime = startTime,
                                finishTime = finishTime,
                                payment = payment.orEmpty()
                            )
                        )
                    }
                    completedTimeslots.forEach {
                        val startTime = it.startDateTime.toDateTime(regionProviderContract.getTimeZone()).toLocalTime()
                        val finishTime = it.finishDateTime.toDateTime(regionProviderContract.getTimeZone()).toLocalTime()
                        // A null, zero or negative payment leaves the event's payment text empty
                        // instead of formatting an amount.
                        val payment = it.payment?.takeIf { it.isPositive() }?.let { TimeslotDetails.Payment.FinalAmount(it).formatPayment(currencyFormatUtils, resources) }
                        items.add(
                            DayEvent(
                                date = date,
                                startTime = startTime,
                                finishTime = finishTime,
                                payment = payment.orEmpty()
                            )
                        )
                    }
                    // Scheduled and completed events are merged and then ordered by start time.
                    // For example, a completed contract at 9:00 comes before a scheduled slot at
                    // 14:00.
                    items.sortBy { it.startTime }

                    // Branch order matters because events take priority even on past dates.
                    // Yesterday with a completed contract shows its events, while yesterday with
                    // only open slots falls through to the past message.
                    val day = when {
                        items.isNotEmpty() -> {
                            DayWithScheduledEvents(
                                day = date,
                                events = items
                            )
                        }
                        // The add prompt appears only for today or later, and only when the day
                        // schedule offers at least one timeslot.
                        possibleTimeslots.isNotEmpty() && !date.isBefore(today) -> {
                            val addButtonTitle = resources.getString(R.string.timeslots_calendar_add_timeslot)
                            DayWithPossibleEvents(
                                day = date,
                                addButtonTitle = addButtonTitle
                            )
                        }
                        // Today or a later date with no timeslots gets the no-available message.
                        !date.isBefore(today) -> {
                            val emptyMessage = resources.getString(R.string.timeslots_calendar_no_available_timeslots)
                            DayWithoutEvents(
                                day = date,
                                emptyMessage = emptyMessage
                            )
                        }
                        else -> {
                            // Reached only for past dates that have no events, whether or not
                            // timeslots existed.
                            val emptyMessage = resources.getString(R.string.timeslots_calendar_no_past_timeslots)
                            DayWithoutEvents(
                                day = date,
                                emptyMessage = emptyMessage
                            )
                        }
                    }
                    add(day)
                }
            }
        }
    }

    override fun getItemCount() = R.id.week_view_item
}
