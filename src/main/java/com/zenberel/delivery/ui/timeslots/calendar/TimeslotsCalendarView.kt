/*
 * Screen contract that TimeslotsCalendarPresenter drives: calendar weeks, empty or error messages,
 * loading and refresh indicators, navigation to details, orders or cashless settings, and toasts.
 */
package com.zenberel.delivery.ui.timeslots.calendar

import com.zenberel.delivery.ui.timeslots.calendar.model.WeekItem
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import com.zenberel.delivery.ui.timeslots.empty.TimeslotsEmptyMessageView

import org.joda.time.LocalDate

interface TimeslotsCalendarView {

    /**
     * selectedWeekIndex is a position in weeks; the presenter passes 4, the current week.
     */
    fun showWeeks(
        weeks: List<WeekItem>,
        selectedWeekIndex: Int
    )

    fun showEmptyMessage(message: TimeslotsEmptyMessageView.Message)

    fun showLoading()

    fun setRefreshing(isSwipeRefreshedRefreshing: Boolean)

    fun showTimeslotDetails(
        args: TimeslotDetailsArg
    )

    fun openOrders()

    fun openCashlessSettings()

    fun showSelectedDay(
        day: LocalDate
    )
    fun showToast(message: String)
}
