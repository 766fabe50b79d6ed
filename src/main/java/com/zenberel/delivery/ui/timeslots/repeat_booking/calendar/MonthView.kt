package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.data.room.provider.ServerClock
import br.delivery.R
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import org.joda.time.YearMonth
import ru.mibetec.base.model.country.PreferenceCountryProvider
import ru.mibetec.base.utils.viewDpToPxInt
import java.util.Calendar

/**
 * Displays the days of one month as rows of weeks, preceded by a header with the names of the week days.
 */
class MonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val locale = PreferenceCountryProvider.requireInstance().currentCountry.systemLocale

    // the first day of week of the locale, converted from java.util.Calendar to Joda-Time numbering
    private val firstDayOfWeek = when (Calendar.getInstance(locale).firstDayOfWeek) {
        Calendar.SUNDAY -> DateTimeConstants.SUNDAY
        Calendar.MONDAY -> DateTimeConstants.MONDAY
        Calendar.SATURDAY -> DateTimeConstants.SATURDAY
        else -> throw IllegalStateException("Unexpected first day of week")
    }

    /**
     * Displayed month.
     * The set of displayed days is calculated only when this property is set
     */
    var displayedMonth = YearMonth.now()
        set(value) {
            // Old day views must be returned to the pool before populateDays() draws from it.
            field = value
            recycleDayViews()
            populateDays()
        }

    /**
     * This lambda defines for the day of what state to display.
     * It is called for every displayed day.
     */
    var dayStateProvider: (LocalDate) -> DayState = { DayState.UNAVAILABLE }

    /**
     * A callback to notify about the day being clicked.
     *
     * Only [DayState.AVAILABLE] and [DayState.SELECTED] days can be clicked.
     */
    var onDayClickedListener: (LocalDate) -> Unit = { /* noop */ }

    private val weekRows = arrayListOf<WeekRow>()
    private val dayViews = arrayListOf<DayView>()
    private val recycledDayViews = arrayListOf<DayView>()
    private val inflater = LayoutInflater.from(context)

    init {
        orientation = VERTICAL

        buildWeekdayHeader()
        createWeekRows()
        populateDays()
    }

    /**
     * Fills up to six rows. It stops after the row holding the month's last day. Example: a 31-day
     * month whose 1st is the seventh column has 6 blanks + 31 days = 37 cells, so it needs six
     * rows.
     */
    private fun populateDays() {
        val startOfDisplayedMonth = displayedMonth.toLocalDate(1)
        val startOfNextMonth = displayedMonth.plusMonths(1).toLocalDate(1)

        // The first row may start in the previous month; those cells stay blank.
        var day = findWeekStart(startOfDisplayedMonth)

        for (weekIndex in 0..5) {
            val weekRow = weekRows[weekIndex]
            weekRow.isVisible = true

            for (dayViewIndex in 0..6) {

                // A blank 40dp cell keeps the columns aligned with the weekday header.
                if (day.isBefore(startOfDisplayedMonth) || !day.isBefore(startOfNextMonth)) {
                    // a day outside of the displayed month, just add an empty view to the layout
                    weekRow.addView(View(context), viewDpToPxInt(40), viewDpToPxInt(40))
                } else {
                    // A reused view keeps the click forwarding set in createDayView().
                    val dayView = obtainRecycledDayView() ?: createDayView(weekRow)
                    dayView.day = day
                    dayView.state = dayStateProvider(day)

                    dayViews.add(dayView)
                    weekRow.addView(dayView)
                }

                // add a view with weight=1. It will fill the space between the days.
                if (dayViewIndex != 6) {
                    val spaceView = View(context)
                    weekRow.addView(spaceView, LayoutParams(0, 0).apply { weight = 1f })
                }

                day = day.plusDays(1)
            }

            // Rows after the break keep the visibility recycleDayViews() gave them.
            if (!day.isBefore(startOfNextMonth)) {
                // looks like we've reached the end of the displayed month
                break
            }
        }
    }

    /**
     * Populates the month header.
     */
    private fun buildWeekdayHeader() {
        val weekRow = WeekRow(context)
        // Any week gives the same names in the same order; this week is used only as a starting
        // point.
        var day = findWeekStart(ServerClock.today())

        for (dayViewIndex in 0..6) {
            val dayView = inflater.inflate(R.layout.day_view, weekRow, false) as DayView
            dayView.text = day.dayOfWeek().getAsShortText(locale)
            dayView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            weekRow.addView(dayView)

            if (dayViewIndex != 6) {
                val spaceView = View(context)
                weekRow.addView(spaceView, LayoutParams(0, 0).apply { weight = 1f })
            }

            day = day.plusDays(1)
        }
        addView(weekRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * We create all the WeekRow views in advance.
     */
    private fun createWeekRows() {
        // The six rows are created once and reused for every month.
        val weekRows = (0..5).map { WeekRow(context) }
        this.weekRows.addAll(weekRows)
        weekRows.forEach { addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }
    }

    private fun findWeekStart(day: LocalDate): LocalDate {
        var date = day
        // At most six steps back.
        while (date.dayOfWeek != firstDayOfWeek) {
            date = date.minusDays(1)
        }
        return date
    }

    private fun recycleDayViews() {
        // Views are detached from the rows but kept for reuse, oldest first.
        recycledDayViews.addAll(dayViews)
        for (weekRow in weekRows) {
            weekRow.removeAllViews()
            weekRow.isVisible = false
        }
        dayViews.clear()
    }

    /**
     * Creates a new DayView without adding it to a parent.
     *
     * @param dayViewGroup the week row used as the parent for the layout params.
     */
    private fun createDayView(dayViewGroup: ViewGroup): DayView =
        (inflater.inflate(R.layout.day_view, dayViewGroup, false) as DayView).apply {
            // The call goes through this@MonthView so that a listener set later still reaches
            // existing and reused views.
            onDayClickedListener = { this@MonthView.onDayClickedListener(it) }
        }

    /**
     * Obtains a previously created day view.
     */
    private fun obtainRecycledDayView(): DayView? =
        if (recycledDayViews.isEmpty()) null else recycledDayViews.removeAt(0)

    fun refreshDayStates() {
        for (dayView in dayViews) {
            dayView.state = dayStateProvider(dayView.day)
        }
    }
}
