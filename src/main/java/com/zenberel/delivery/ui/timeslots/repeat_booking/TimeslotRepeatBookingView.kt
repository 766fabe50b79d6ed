/*
 * Lists the calls the presenter makes on the screen: date, work time, available and picked days,
 * confirmation dialog, loading state, errors and booking success.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking

import org.joda.time.LocalDate

interface TimeslotRepeatBookingView {

	fun showDate(date: LocalDate)

	fun showWorkTimeText(text: String)

	fun showAvailableDays(days: List<LocalDate>)

	fun showError(message: String)

	fun showSelectedDays(selectedDays: List<LocalDate>)

	fun disableBookingButton()

	fun enableBookingButton()

	fun showConfirmationDialog(title: String, message: String)

	fun showLoading()

	fun hideLoading()

	fun onBookingSucceeded()
}
