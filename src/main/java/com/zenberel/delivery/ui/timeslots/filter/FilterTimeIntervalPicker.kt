/*
 * Bottom panel with two wheel pickers, for start and end, each covering the day in 30-minute
 * steps, where indices 0..47 map to 00:00..23:30. The save button converts both indices to
 * LocalTime, passes them to onDateSelected and collapses the panel. setTime does the reverse
 * mapping, and valueFormatter uses the same index-to-time step to label the wheels through the
 * replaceable formatter.
 */
package com.zenberel.delivery.ui.timeslots.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import br.delivery.R

import kotlinx.android.synthetic.main.filter_time_interval_picker.view.*

import org.joda.time.Duration
import org.joda.time.LocalTime

import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.ui.views.NumberPickerView

class FilterTimeIntervalPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BottomPanel(context, attrs, defStyleAttr) {
    var onDateSelected: ((LocalTime, LocalTime) -> Unit)? = null
    /**
     * Default label format, used unless a caller assigns another formatter.
     */
    var formatter: (LocalTime) -> String = { it.toString("HH:mm") }

    private val step = Duration.standardMinutes(30)

    private val valueFormatter = object : NumberPickerView.Formatter {
        override fun format(value: Int): String {
            val time = indexAsLocalTime(value)

            return formatter(time)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.filter_time_interval_picker, this, true)

        timeSincePicker.let {
            it.minValue = 0
            // 48 half-hour slots cover 24 hours, so the last index, 47, is 23:30.
            it.maxValue = 47
            it.formatter = valueFormatter
        }

        timeUntilPicker.let {
            it.minValue = 0
            it.maxValue = 47
            it.formatter = valueFormatter
        }

        saveBtn.setOnClickListener {
            val since = indexAsLocalTime(timeSincePicker.value)
            val until = indexAsLocalTime(timeUntilPicker.value)

            onDateSelected?.invoke(since, until)

            collapse(true)
        }
    }

    fun setTime(since: LocalTime, until: LocalTime) {
        // Integer division rounds down to a slot. For example, 10:45 is 38,700,000 ms / 1,800,000
        // = 21, which shows as 10:30.
        timeSincePicker.value = (since.millisOfDay / step.millis).toInt()
        timeUntilPicker.value = (until.millisOfDay / step.millis).toInt()
    }

    /**
     * Index times 1,800,000 ms from midnight, so index 21 gives 37,800,000 ms, which is 10:30.
     */
    private fun indexAsLocalTime(value: Int) = LocalTime.fromMillisOfDay(value * step.millis)
}
