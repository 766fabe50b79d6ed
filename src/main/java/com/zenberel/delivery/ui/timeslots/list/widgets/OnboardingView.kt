/*
 * Draws a translucent black overlay with a round hole at the top end corner and shows an
 * onboarding title and pointer image over it. The hole is cut from a path in draw. An invisible
 * holeView, 48 by 56 dp, sits over the same spot to give its bounds for touch checks. A touch that
 * goes down inside those bounds fires the hole callback set by setOnHoleClickListener.
 */
package com.zenberel.delivery.ui.timeslots.list.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import br.delivery.R
import ru.mibetec.base.utils.getColor
import ru.mibetec.base.utils.viewDpToPxInt

class OnboardingView : FrameLayout {

    private val holeView: View
    private val holePath: Path
    private val dimPaint: Paint
    private var onHoleClick: (() -> Unit)? = null

    private val holeBounds = Rect()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            // 255 * 0.75 = 191.25, which becomes alpha 191: black at about 75 percent opacity.
            color = Color.argb((255 * 0.75).toInt(), 0, 0, 0)
        }
        holePath = Path()

        val title = TextView(context, null, 0, R.style.Text_Title1_Bold).apply {
            setText(R.string.timeslots_list_modern_onboarding_title)
            setTextColor(getColor(context, R.color.text_inverse))
        }
        addView(
            title,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL).apply {
                topMargin = viewDpToPxInt(112)
            }
        )
        val pointer = ImageView(context, null, 0).apply {
            setImageResource(R.drawable.timeslots_list_modern_onboarding_pointer)
        }
        addView(
            pointer,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP).apply {
                topMargin = viewDpToPxInt(20)
                marginEnd = viewDpToPxInt(48)
            }
        )

        holeView = View(context)
        addView(
            holeView,
            LayoutParams(viewDpToPxInt(48), viewDpToPxInt(56), Gravity.END or Gravity.TOP)
        )

        // FrameLayout normally skips its own draw, so this is needed for the dim path to be
        // painted.
        setWillNotDraw(false)
        background = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        holeView.getHitRect(holeBounds)
        // getHitRect gives the bounds in this view's coordinates, the same space as ev.x and ev.y.
        // Only ACTION_DOWN counts, so a single tap fires the callback once.
        if (ev.action == MotionEvent.ACTION_DOWN && holeBounds.contains(ev.x.toInt(), ev.y.toInt())) {
            onHoleClick?.invoke()
        }
        // The event is still dispatched as usual, so touches reach child views and are not
        // consumed here.
        return super.dispatchTouchEvent(ev)
    }

    override fun draw(canvas: Canvas) {
        holePath.reset()
        holePath.fillType = Path.FillType.WINDING
        // The full rectangle is clockwise and the circle counter-clockwise, so under WINDING their
        // winding numbers cancel inside the circle. The circle stays unfilled and forms the hole.
        holePath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // The centre, 24 dp from the right edge and 28 dp down, is the middle of the 48 by 56 dp
        // holeView, and the radius is 20 dp.
        holePath.addCircle(
            (width - viewDpToPxInt(24)).toFloat(),
            viewDpToPxInt(28).toFloat(),
            viewDpToPxInt(20).toFloat(),
            Path.Direction.CCW
        )

        canvas.drawPath(
            holePath,
            dimPaint
        )

        // The dim layer is drawn first, so the title and pointer children appear on top of it.
        super.draw(canvas)
    }

    fun setOnHoleClickListener(onHoleClick: (() -> Unit)?) {
        this.onHoleClick = onHoleClick
    }
}
