/*
 * A horizontal row for one week with weightSum 6, matching the six weight-1 spacers `MonthView`
 * places between seven cells. It has equal `space_small` padding on the top and bottom.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import br.delivery.R

/**
 * A horizontal row holding the views of one week.
 */
class WeekRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        weightSum = 6f

        resources.getDimensionPixelSize(R.dimen.space_small).also {
            setPadding(0, it, 0, it)
        }
    }
}
