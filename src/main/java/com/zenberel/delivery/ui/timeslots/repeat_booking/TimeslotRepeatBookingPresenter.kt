/*
 * Drives a screen for repeating a booked timeslot on other days. It reads the timeslot from the
 * repository's schedule, shows its work time and the days that have similar timeslots, and tracks
 * which of those days the user picks. While a view is attached, it listens for schedule updates,
 * re-reads the timeslot and drops picks that are no longer offered. Booking goes through a
 * confirmation dialog (onBookingButtonClicked) and then bookTimeslots. That call saves the
 * matching similar timeslots against the current timeslot's contract and reports success or an
 * error to the view.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking

import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import br.delivery.R
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.BookingError
import com.zenberel.delivery.model.timeslots.local.BookingException
import com.zenberel.delivery.model.timeslots.local.Schedule
import com.zenberel.delivery.model.timeslots.local.Timeslot
import io.reactivex.disposables.CompositeDisposable
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.toLowerCaseUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotRepeated

class TimeslotRepeatBookingPresenter(
	private val timeslotId: Long,
	private val timeslotsProvider: TimeslotsRepository,
	private val dateFormatter: DateFormatter,
	private val resources: TranslationResolver
) : AttachablePresenter<TimeslotRepeatBookingView>() {

	/**
	 * Both lookups run at construction, and each `!!` throws if the repository has no schedule or
	 * the id is not in it.
	 */
	private val schedule: Schedule = timeslotsProvider.getSchedule()!!

	/**
	 * Reassigned on attach and after each schedule update, so later steps read the latest timeslot
	 * from the schedule.
	 */
	private var timeslot: Timeslot = schedule.getTimeslot(timeslotId)!!

	/**
	 * Days keep the order they were picked in, which sets the order of dates in the confirmation
	 * text and of timeslots to book; toggleDay keeps each day at most once.
	 */
	private val selectedDays = mutableListOf<LocalDate>()

	/**
	 * Collects the subscription of each booking request started by bookTimeslots.
	 */
	private val bookingDisposables = CompositeDisposable()

	private val updateListener = object : Updatable.UpdateListener {
		override fun onUpdateStarted(updatable: Updatable) {
		}

		// The timeslot is re-read before pruning and redrawing, so those steps use the fresh
		// similar timeslots rather than the old ones.
		override fun onUpdateCompleted(updatable: Updatable) {
			timeslot = schedule.getTimeslot(timeslotId)!!
			removeUnavailableSelectedDays()
			showWorkTime()
			updateAvailableDays()
			updateBookingButton()
		}

		override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
		}
	}

	override fun onViewAttached(view: TimeslotRepeatBookingView) {
		timeslot = schedule.getTimeslot(timeslotId)!!
		schedule.addOnUpdateListener(updateListener)
		timeslotsProvider.reset()
		showWorkTime()
		view.showDate(timeslot.startDateTime.toLocalDate())
		updateAvailableDays()
		updateBookingButton()
	}

	override fun onViewDetached() {
		schedule.removeOnUpdateListener(updateListener)
	}

	fun onBookingButtonClicked() {
		// Picked days are formatted without the year and joined with ", ", in the order they were
		// picked.
		val datesText = selectedDays.joinToString(", ") { dateFormatter.formatDate(DateFormatter.Format.DATE_LONG_NO_YEAR, it) }
		view!!.showConfirmationDialog(
			resources.getString(R.string.repeat_booking_confirmation_dialog_title),
			resources.getStringFormatted(
				R.string.repeat_booking_confirmation_dialog_message,
				dateFormatter.formatDateTime(DateFormatter.Format.TIME, timeslot.startDateTime),
				dateFormatter.formatDateTime(DateFormatter.Format.TIME, timeslot.finishDateTime),
				datesText
			)
		)
	}

	fun bookTimeslots() {
		val currentTimeslot = timeslot
		// Finds the upcoming contract booked on this timeslot; `!!` throws if none matches.
		val contract = schedule.upcomingContracts.firstOrNull { it.timeSlotId == currentTimeslot.timeslotId }!!
		// Each picked day maps to the first similar timeslot on that date, and `first` throws if
		// there is none; removeUnavailableSelectedDays drops such days after each update.
		val timeslotsToBook = selectedDays.map { day -> timeslot.similarTimeslots.first { it.date == day } }
		view!!.showLoading()
		bookingDisposables.add(
			timeslotsProvider
				.saveTimeslots(contract, timeslotsToBook)
				.observeOn(RxSchedulers.mainScheduler)
				.doFinally {
					// Runs after both success and error, so the loading indicator is hidden either
					// way.
					view?.hideLoading()
				}
				.subscribe(
				{
					Analytics.trackEvent(
						TimeSlotRepeated(timeslot.startDateTime.toLocalDate(),
						timeslot.mode.name.toLowerCaseUs(),
						timeslotsToBook.size)
					)
					view?.onBookingSucceeded()
				},
				{
					// The failure is read as a BookingException, and its list of errors decides
					// which message is shown.
					val errors = (it as BookingException).errors
					// Errors meaning the chosen timeslots can no longer be booked
					val databaseErrors = listOf(
						BookingError.TIME_SLOT_NOT_FOUND,
						BookingError.TIME_SLOT_OVERBOOKED,
						BookingError.TIME_SLOT_ALREADY_STARTED,
						BookingError.TIME_SLOT_START_SOON,
						BookingError.TIME_SLOT_INTERSECT_WITH_CONTRACTS,
						BookingError.TIME_SLOT_INTERSECT_WITH_ACTIVE_ORDERS,
						BookingError.TIME_SLOT_INTERSECT_WITH_ACTIVE_BATCHES,
						BookingError.TIME_SLOT_ALLOWED_SELF_EMPLOYED_NON_CASH_COURIERS_ONLY,
						BookingError.TIME_SLOT_ALLOWED_TRAINED_AS_DEDICATED_COURIERS_ONLY
						)
					// For example, errors [TIME_SLOT_OVERBOOKED, any other] lead to a schedule
					// refresh and the "no longer available" message. Through updateListener, that
					// refresh prunes the picks and redraws the days. An empty list shows the
					// unknown-error message.
					if (errors.any { error -> error in databaseErrors }) {
						schedule.update()
						view?.showError(resources.getString(R.string.repeat_booking_error_no_longer_available))
					} else {
						view?.showError(resources.getString(R.string.repeat_booking_error_unknown))
					}
				})
		)
	}

	/**
	 * Tapping a picked day unpicks it, and a new day is added at the end.
	 */
	fun toggleDay(day: LocalDate) {
		if (selectedDays.contains(day)) {
			selectedDays.remove(day)
		} else {
			selectedDays.add(day)
		}
		view?.showSelectedDays(selectedDays)
		updateBookingButton()
	}

	private fun updateAvailableDays() {
		view?.showAvailableDays(timeslot.similarTimeslots.map { it.date })
		view?.showSelectedDays(selectedDays)
	}

	private fun showWorkTime() {
		view?.showWorkTimeText(
			resources.getStringFormatted(
				R.string.repeat_booking_work_time,
				dateFormatter.formatDateTime(DateFormatter.Format.TIME, timeslot.startDateTime),
				dateFormatter.formatDateTime(DateFormatter.Format.TIME, timeslot.finishDateTime)
			)
		)
	}

	private fun updateBookingButton() {
		// The button is enabled only while at least one day is picked.
		if (selectedDays.isNotEmpty()) {
			view?.enableBookingButton()
		} else {
			view?.disableBookingButton()
		}
	}

	/**
	 * Keeps only the picks that still have a similar timeslot on the same date, so bookTimeslots
	 * can find one for each.
	 */
	private fun removeUnavailableSelectedDays() {
		selectedDays.removeAll { selectedDay -> !timeslot.similarTimeslots.any { it.date == selectedDay } }
	}
}
