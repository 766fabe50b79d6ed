package ru.mibetec.base.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * LinearLayout that can keep touches away from its children. While [blockTouches] is on, the
 * layout itself gets every touch, so its own click listener (if any) still works.
 */
open class BaseLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var blockTouches: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        blockTouches || super.onInterceptTouchEvent(ev)
}
