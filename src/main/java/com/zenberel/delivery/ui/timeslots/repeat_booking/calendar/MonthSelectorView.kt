/*
 * Shows the name of `currentMonth` between a previous arrow and a next arrow. Each arrow click
 * moves `currentMonth` by one month, and its setter refreshes the title and the arrows before the
 * listener is told. The allowed range is the month before and the month after the month in effect
 * at construction. Setting `currentMonth` from outside updates the title and arrows but does not
 * call `onCurrentMonthChangedListener`.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import br.delivery.R
import kotlinx.android.synthetic.main.month_selector_view.view.*
import org.joda.time.LocalTime
import org.joda.time.YearMonth
import ru.mibetec.base.formatter.date.DateFormatter

/**
 * This view displays a name of a month and two arrows, allowing to flip the displayed month.
 */
class MonthSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The month currently selected.
     */
    var currentMonth = YearMonth.now()
        set(value) {
            field = value
            updateTitle()
            updateArrowButtons()
        }

    /**
     * These bounds are computed once, from the initial `YearMonth.now()`, and do not follow later
     * changes to `currentMonth`. A view built in month M allows only M-1 through M+1.
     */
    val minimalMonth = currentMonth.minusMonths(1)
    val maximalMonth = currentMonth.plusMonths(1)

    var onCurrentMonthChangedListener: (YearMonth) -> Unit = { /* noop */ }

    init {
        LayoutInflater.from(context).inflate(R.layout.month_selector_view, this, true)

        // The property initializer does not run the setter, so the first refresh is done here,
        // after inflation creates the title and buttons it touches.
        updateTitle()
        updateArrowButtons()

        previousMonthButton.setOnClickListener(this::onPreviousMonthClicked)
        nextMonthButton.setOnClickListener(this::onNextMonthClicked)
    }

    private fun onPreviousMonthClicked(view: View) {
        // The setter runs first, so the title and arrows are already updated when the listener
        // sees the new month.
        currentMonth = currentMonth.minusMonths(1)
        onCurrentMonthChangedListener(currentMonth)
    }

    private fun onNextMonthClicked(view: View) {
        currentMonth = currentMonth.plusMonths(1)
        onCurrentMonthChangedListener(currentMonth)
    }

    private fun updateArrowButton(arrowButton: ImageButton, isEnabled: Boolean) {
        // An enabled arrow gets the darker gray_55 tint, and a disabled one gets the lighter
        // gray_20.
        if (isEnabled) {
            arrowButton.isEnabled = true
            arrowButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_55))
        } else {
            arrowButton.isEnabled = false
            arrowButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_20))
        }
    }

    private fun updateArrowButtons() {
        // An arrow is disabled once currentMonth reaches or passes the bound.
        updateArrowButton(previousMonthButton, currentMonth.isAfter(minimalMonth))
        // When `currentMonth` equals `maximalMonth`, `isBefore` is false and the next arrow is
        // disabled. The previous arrow stays enabled because `currentMonth` is still after
        // `minimalMonth`.
        updateArrowButton(nextMonthButton, currentMonth.isBefore(maximalMonth))
    }

    private fun updateTitle() {
        // The 15th is used as a date inside the month and turned into a midnight DateTime for the
        // formatter; `capitalize` upper-cases only the first letter of the formatted name.
        title.text = DateFormatter.instance.format(
            DateFormatter.Format.MONTH_NOMINATIVE,
            currentMonth.toLocalDate(15).toDateTime(LocalTime.MIDNIGHT)
        ).capitalize()
    }
}
