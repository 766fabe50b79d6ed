package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.data.room.provider.ServerClock
import br.delivery.R
import kotlinx.android.synthetic.main.calendar_view.view.*
import org.joda.time.LocalDate
import org.joda.time.YearMonth

/**
 * A view containing a calendar: a [MonthSelectorView] and a [MonthView].
 * One month is shown at a time.
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The date to be considered the "base day".
     *
     * Setting it selects and displays the month it belongs to.
     */
    var baseDay: LocalDate = ServerClock.today()
        set(value) {
            // Setting currentMonth does not fire onCurrentMonthChangedListener, so the month view
            // must be updated here directly as well.
            field = value
            val currentMonth = YearMonth(field)
            monthSelectorView.currentMonth = currentMonth
            monthView.displayedMonth = currentMonth
        }

    /**
     * Defines which state to display for a day.
     * It is called for every displayed day.
     */
    var dayStateProvider: (LocalDate) -> DayState
        get() = monthView.dayStateProvider
        set(value) {
            // There is no backing field; the lambda is stored in monthView. Days already shown
            // keep their state until refreshDayStates() or a month change.
            monthView.dayStateProvider = value
        }

    /**
     * A callback to notify about the day being clicked.
     *
     * Only [DayState.AVAILABLE] and [DayState.SELECTED] days can be clicked.
     */
    var onDayClickedListener: (LocalDate) -> Unit
        get() = monthView.onDayClickedListener
        set(value) {
            monthView.onDayClickedListener = value
        }

    init {
        // by setting 'root = this' to LayoutInflater.inflate, we inflate the view into the current instance of CalendarView
        LayoutInflater.from(context).inflate(R.layout.calendar_view, this, true)

        // Only arrow clicks fire this listener, so the month view follows the selector without any
        // other wiring.
        monthSelectorView.onCurrentMonthChangedListener = { month ->
            monthView.displayedMonth = month
        }
    }

    /**
     * Re-applies [dayStateProvider] for the displayed dates. Does not re-calculate other dates.
     * Should be called when the underlying data source for example has changed.
     */
    fun refreshDayStates() {
        // Only days of the displayed month are re-evaluated.
        monthView.refreshDayStates()
    }
}
