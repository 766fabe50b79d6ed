package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A NumberPicker whose value texts come from a formatter that can be set as a property.
 */
class NumberPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs) {

    /**
     * Turns a picker value into the text shown for it.
     */
    interface Formatter : NumberPicker.Formatter

    var formatter: Formatter? = null
        set(value) {
            field = value
            setFormatter(value)
        }

    /**
     * On attach the formatter's texts become the displayed values, which (unlike a formatter alone)
     * show on the selected row before the picker is first touched.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        formatter?.let { displayedValues = Array(maxValue - minValue + 1) { index -> it.format(minValue + index) } }
    }
}
