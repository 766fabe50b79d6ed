/*
 * A text cell for one calendar date: setting `day` shows its day-of-month number, and setting
 * `state` decides the cell's clickability, text color and background. A click reports the stored
 * date through `onDayClickedListener`. `MonthView` reuses these cells across months, so each state
 * branch sets all three properties and leaves nothing from an earlier state behind.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.data.room.provider.ServerClock
import br.delivery.R
import org.joda.time.LocalDate

class DayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Both colors are resolved once at construction; the dim one is used only for UNAVAILABLE and
     * the other for every other state.
     */
    private val unavailableTextColor = ContextCompat.getColor(context, R.color.text_unimportant)
    private val textColor = ContextCompat.getColor(context, R.color.text_primary)

    var onDayClickedListener: (LocalDate) -> Unit = { /* noop */ }

    /**
     * The date this view represents.
     */
    var day: LocalDate = ServerClock.today()
        set(value) {
            field = value
            // Only the day of the month is shown, so the 7th of any month displays "7".
            text = value.dayOfMonth.toString()
        }

    /**
     * The current state of the view.
     * Sets the clickability, the text color and the background of the view.
     *
     * @see DayState
     */
    var state: DayState = DayState.UNAVAILABLE
        set(value) {
            field = value
            // Only AVAILABLE and SELECTED make the cell clickable; BASE_DAY gets its own
            // background but stays unclickable.
            when (value) {
                DayState.UNAVAILABLE -> {
                    isClickable = false
                    setTextColor(unavailableTextColor)
                    // A null background clears whatever drawable an earlier state had set on a
                    // reused cell.
                    setBackground(null)
                }
                DayState.BASE_DAY -> {
                    isClickable = false
                    setTextColor(textColor)
                    setBackground(ContextCompat.getDrawable(context, R.drawable.bg_day_base))
                }
                DayState.AVAILABLE -> {
                    isClickable = true
                    setTextColor(textColor)
                    setBackground(ContextCompat.getDrawable(context, R.drawable.bg_day_available))
                }
                DayState.SELECTED -> {
                    isClickable = true
                    setTextColor(textColor)
                    setBackground(ContextCompat.getDrawable(context, R.drawable.bg_day_selected))
                }
            }
        }

    init {
        // The click listener must be set before `isClickable` is reset below, because setting a
        // listener turns clickability back on.
        setOnClickListener(this::onDayClicked)

        // setting a click listener makes the view clickable; the initial state is unavailable
        isClickable = false
    }

    private fun onDayClicked(view: View) {
        // This passes `day` as it is at click time, so a cell reassigned to another date reports
        // the new date.
        onDayClickedListener(day)
    }
}
