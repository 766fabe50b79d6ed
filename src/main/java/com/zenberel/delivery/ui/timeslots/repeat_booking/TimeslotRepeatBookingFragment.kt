/*
 * Shows a calendar for repeating a timeslot booking on other days, with a presenter driving what
 * is shown. The presenter pushes the base date, the available days and the selected days into
 * fields. The calendar's dayStateProvider reads those fields, and each update triggers
 * refreshDayStates. Day taps go to presenter.toggleDay and the booking button goes to
 * presenter.onBookingButtonClicked. The OK button in the confirmation dialog calls
 * presenter.bookTimeslots, and onBookingSucceeded returns the user to the timeslots list.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.data.room.provider.ServerClock
import br.delivery.R
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment
import com.zenberel.delivery.ui.timeslots.repeat_booking.calendar.DayState
import kotlinx.android.synthetic.main.timeslot_repeat_booking_fragment.*
import org.joda.time.LocalDate
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

class TimeslotRepeatBookingFragment : BaseRoutingMvpFragment<TimeslotRepeatBookingView, TimeslotRepeatBookingPresenter>(),
    TimeslotRepeatBookingView {

    /**
     * Read from the arguments written by newInstance. If the key is missing, Bundle.getLong gives
     * 0.
     */
    val timeslotId: Long by lazy { requireArguments().getLong(ARG_TIMESLOT_ID) }

    override val screen: Screen
        get() = OtherScreen

    /**
     * Stays as today's server date until the presenter calls showDate.
     */
    private var baseDate: LocalDate = ServerClock.today()
    private var availableDates: List<LocalDate> = listOf()
    private var selectedDates: List<LocalDate> = listOf()

    companion object Factory {
        private const val ARG_TIMESLOT_ID = "timeslot_id"

        fun newInstance(timeslotId: Long): TimeslotRepeatBookingFragment {
            return TimeslotRepeatBookingFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_TIMESLOT_ID, timeslotId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.timeslot_repeat_booking_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityBar.setTitle(R.string.repeat_booking_title)
        // Order sets priority: the base day wins over selected, and selected wins over available.
        // A date in both selectedDates and availableDates is shown as SELECTED.
        calendarView.dayStateProvider = {
            when (it) {
                baseDate -> DayState.BASE_DAY
                in selectedDates -> DayState.SELECTED
                in availableDates -> DayState.AVAILABLE
                else -> DayState.UNAVAILABLE
            }
        }

        calendarView.onDayClickedListener = {
            presenter.toggleDay(it)
        }

        bookingButton.setOnClickListener {
            presenter.onBookingButtonClicked()
        }
    }

    /**
     * The list is replaced, not merged. The refresh makes the calendar ask the provider again with
     * the new data.
     */
    override fun showAvailableDays(availableDates: List<LocalDate>) {
        this.availableDates = availableDates
        calendarView.refreshDayStates()
    }

    override fun showSelectedDays(selectedDates: List<LocalDate>) {
        this.selectedDates = selectedDates
        calendarView.refreshDayStates()
    }

    override fun showWorkTimeText(title: String) {
        dateTitle.text = title
    }

    override fun enableBookingButton() {
        bookingButton.isEnabled = true
    }

    override fun disableBookingButton() {
        bookingButton.isEnabled = false
    }

    /**
     * The field feeds the day state provider, and calendarView.baseDay is set separately, so both
     * must be updated together.
     */
    override fun showDate(baseDate: LocalDate) {
        this.baseDate = baseDate
        calendarView.baseDay = baseDate
    }

    /**
     * Blocks touches while a request runs. INVISIBLE hides the button but keeps its layout space,
     * and hideLoading reverses all three changes.
     */
    override fun showLoading() {
        blockViewContainer.blockTouches = true
        progress.visibility = View.VISIBLE
        bookingButton.visibility = View.INVISIBLE
    }

    override fun hideLoading() {
        blockViewContainer.blockTouches = false
        progress.visibility = View.GONE
        bookingButton.visibility = View.VISIBLE
    }

    /**
     * Cancel only closes the dialog. Booking starts only from the OK button.
     */
    override fun showConfirmationDialog(title: String, message: String) {
        AlertDialogView(
            context,
            AlertBuilder().apply {
                setTitle(title)
                setMessage(message)
                setPositiveButton(R.string.generic_ok) { _, _ ->
                    presenter.bookTimeslots()
                }
                setNegativeButton(R.string.generic_cancel, null)
            }.build()
        ).show()
    }

    override fun showError(message: String) {
        AlertDialogView(
            context,
            AlertBuilder().apply {
                setTitle(R.string.error)
                setMessage(message)
                setPositiveButton(R.string.generic_ok, null)
            }.build()
        ).show()
    }

    override fun onBookingSucceeded() {
        AlertDialogView(
            context,
            AlertBuilder().apply {
                setTitle(R.string.repeat_booking_success_dialog_title)
                setMessage(R.string.repeat_booking_success_dialog_message)
                setPositiveButton(R.string.generic_ok) { _, _ ->
                    navigateToTimeslotsList()
                }
                // Dismissing the dialog without pressing OK also leaves this screen, so the user
                // does not stay here after a successful booking.
                setOnCancelListener {
                    navigateToTimeslotsList()
                }
            }.build()
        ).show()
    }

    private fun navigateToTimeslotsList() {
        // Pops the back stack to the entry tagged with the list fragment's simple class name. The
        // "undefined" fallback only applies if that name is null.
        router.popFragmentsTo(TimeslotsListFragment::class.simpleName ?: "undefined", false)
    }
}
