package ru.mibetec.base.utils

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A tooltip: a custom view shown in a popup window next to an anchor view, on a plain colour.
 * PopUpViewTooltip.on(anchor).customView(view).position(Position.BOTTOM).color(c).show()
 */
class PopUpViewTooltip private constructor(private val anchor: View) {

    enum class Position {
        TOP,
        BOTTOM
    }

    private var content: View? = null
    private var position = Position.BOTTOM
    private var color = 0

    fun customView(view: View) = apply { content = view }

    fun position(position: Position) = apply { this.position = position }

    fun color(color: Int) = apply { this.color = color }

    fun show(): TooltipView {
        val view = checkNotNull(content) { "customView is not set" }
        view.setBackgroundColor(color)
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(color))
        window.isOutsideTouchable = false
        when (position) {
            Position.BOTTOM -> window.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL)
            Position.TOP -> {
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                window.showAsDropDown(anchor, 0, -(anchor.height + view.measuredHeight), Gravity.CENTER_HORIZONTAL)
            }
        }
        return TooltipView(window)
    }

    class TooltipView(private val window: PopupWindow) {
        fun close() {
            window.dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun on(anchor: View) = PopUpViewTooltip(anchor)
    }
}
