/*
 * View that paints its whole area in the color of its android:background, except a centered
 * circular hole. The circle fits the padded content box. getHoleRect exposes the hole's current
 * bounds so other views can align with it.
 */
package com.zenberel.delivery.ui.timeslots.filter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class OverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val holePath = Path()
    private val holeRect = Rect()

    init {
        // Only one attribute is requested, so index 0 is the background; a missing value falls
        // back to transparent.
        val attrs = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background))
        paint.color = attrs.getColor(0, Color.TRANSPARENT)
        attrs.recycle()
        // Remove background
        background = null
    }

    private fun updateHoleRect() {
        val contentHeight = height - paddingBottom - paddingTop
        val contentWidth = width - paddingLeft - paddingRight
        val centerY = contentHeight / 2 + paddingTop
        val centerX = contentWidth / 2 + paddingLeft

        // Integer math. For a 1000x600 view with no padding, the radius is 300 and the rect is
        // (200, 0, 800, 600). Odd sizes round the center down.
        val radius = min(contentHeight, contentWidth) / 2

        holeRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        updateHoleRect()
        // The opposite directions of rectangle and circle leave the circle unfilled
        holePath.reset()
        // Under the winding rule, the clockwise rectangle and counter-clockwise circle cancel to
        // zero inside the circle, which counts as outside.
        holePath.fillType = Path.FillType.WINDING
        holePath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        holePath.addCircle(
            holeRect.exactCenterX(),
            holeRect.exactCenterY(),
            holeRect.height().toFloat() / 2,
            Path.Direction.CCW
        )

        canvas.drawPath(holePath, paint)
    }

    /**
     * Recomputes before returning, so the bounds match the current size. It returns the view's own
     * Rect instance, which later calls overwrite.
     */
    fun getHoleRect(): Rect {
        updateHoleRect()
        return holeRect
    }
}
