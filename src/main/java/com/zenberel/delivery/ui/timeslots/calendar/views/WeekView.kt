package com.zenberel.delivery.ui.timeslots.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import org.joda.time.LocalDate

/**
 * Seven day rows of the timeslots calendar, starting at the week start. Each row shows its date and
 * then the day's events, the add button title or the empty message; a click on a row reports its
 * date.
 */
class WeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var weekStart: LocalDate? = null
    private var onDayClicked: (LocalDate) -> Unit = {}

    init {
        orientation = VERTICAL
    }

    fun setOnDayClicked(onDayClicked: (LocalDate) -> Unit) {
        this.onDayClicked = onDayClicked
    }

    fun setWeekStart(weekStart: LocalDate) {
        this.weekStart = weekStart
        removeAllViews()
        for (i in 0 until DAYS_IN_WEEK) {
            val day = weekStart.plusDays(i)
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                setOnClickListener { onDayClicked(day) }
                addView(TextView(context).apply { text = day.toString(DAY_TITLE_PATTERN) })
            })
        }
    }

    fun showScheduledDay(day: LocalDate, events: List<DayEvent>) {
        val row = dayRow(day) ?: return
        events.forEach { event ->
            row.addView(TextView(context).apply {
                text = listOf(
                    "${event.startTime.toString(TIME_PATTERN)} - ${event.finishTime.toString(TIME_PATTERN)}",
                    event.payment
                ).filter { it.isNotEmpty() }.joinToString("  ")
            })
        }
    }

    fun showAddButtonDay(day: LocalDate, addButtonTitle: String) {
        dayRow(day)?.addView(TextView(context).apply {
            text = addButtonTitle
            gravity = Gravity.CENTER
        })
    }

    fun showEmptyDay(day: LocalDate, emptyMessage: String) {
        dayRow(day)?.addView(TextView(context).apply { text = emptyMessage })
    }

    /**
     * The row of a date within the current week with only its title left, or null for a date
     * outside it.
     */
    private fun dayRow(day: LocalDate): LinearLayout? {
        val start = weekStart ?: return null
        val index = org.joda.time.Days.daysBetween(start, day).days
        if (index !in 0 until childCount) return null
        val row = getChildAt(index) as LinearLayout
        row.removeViews(1, row.childCount - 1)
        return row
    }

    private companion object {
        const val DAYS_IN_WEEK = 7
        const val DAY_TITLE_PATTERN = "EE, d MMMM"
        const val TIME_PATTERN = "HH:mm"
    }
}
