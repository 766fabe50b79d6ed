/*
 * Draws the enabled state of the primary button background with part of its width cut off on the
 * right, for a fill effect. Setting clipPercent stores the value and calls invalidate, and the
 * next onDraw rebuilds the clip from the canvas bounds.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import br.delivery.R

import kotlin.math.roundToInt

class ClippedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var clipPercent = 0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false)
    }

    private val clipDrawable: Drawable = context.getDrawable(R.drawable.bg_primary_button)!!.apply {
        // Forcing the enabled state means the drawable shows its enabled look whatever this view's
        // own state is.
        state = intArrayOf(android.R.attr.state_enabled)
    }

    private val clipBounds = Rect()
    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        // The path is reused across frames, so it must be reset or the rectangles from earlier
        // frames would build up.
        clipPath.reset()
        canvas.getClipBounds(clipBounds)

        // Drawable bounds are copied before clipBounds is narrowed, so the drawable is laid out at
        // full size and cut, not squeezed.
        clipDrawable.bounds = clipBounds

        // Only the left clipPercent part of the drawable stays visible
        val nonClippedWidth = clipBounds.width()
        // For a width of 200 and clipPercent 0.25 this gives 200 - 150 = 50, so 50 px come off the
        // right and 150 px stay visible; 0 or a negative value skips the cut and shows the full
        // width.
        val newClippedWidth = nonClippedWidth - (nonClippedWidth * (1f - clipPercent)).roundToInt()

        if (newClippedWidth > 0) {
            clipBounds.set(
                clipBounds.left,
                clipBounds.top,
                clipBounds.right - newClippedWidth,
                clipBounds.bottom
            )
        }

        clipPath.addRect(
            clipBounds.left.toFloat(),
            clipBounds.top.toFloat(),
            clipBounds.right.toFloat(),
            clipBounds.bottom.toFloat(),
            Path.Direction.CW
        )

        // save and restore keep the clip local to this drawable, so later drawing on the canvas is
        // not cut.
        canvas.save()
        canvas.clipPath(clipPath)
        clipDrawable.draw(canvas)
        canvas.restore()
    }
}
