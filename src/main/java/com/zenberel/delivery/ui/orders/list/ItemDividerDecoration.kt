package com.zenberel.delivery.ui.orders.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseApplication
import br.delivery.R
import ru.mibetec.base.utils.contextDpToPx
import ru.mibetec.base.utils.getColorCompat

/**
 * A custom item divider to display some items with a tiny separator between them.
 *
 * @param context context that is used to get dp dimensions.
 * @param visibilityCallback a callback that receives the adapter position of an item
 * and returns whether the divider is shown under that item.
 */
class ItemDividerDecoration(
    private val context: Context,
    private val visibilityCallback: (position: Int) -> Boolean
) :
    RecyclerView.ItemDecoration() {

    // The divider is 1dp high
    private val dividerHeight = context.contextDpToPx(1)

    /**
     * Both paints take their colours from the application context, not from the context passed in.
     */
    private val backgroundPaint: Paint = Paint().apply {
        color = BaseApplication.appContext.getColorCompat(R.color.background_front)
    }

    private val dividerPaint: Paint = Paint().apply {
        color = BaseApplication.appContext.getColorCompat(R.color.divider)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        // The space reserved here must equal the height drawn in onDraw, or the divider would
        // overlap the next item.
        if (visibilityCallback(position)) {
            // this creates space for the divider
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    /**
     * At density 2, for example, the divider is 2px high and its first 32px use the background
     * colour, which makes the line look inset.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The first 16dp of the divider are painted with the background color
        val leftOffset = context.contextDpToPx(16)
        // The right edge stops at the right padding, while the left edge starts at 0 and ignores
        // the left padding.
        val rightOffset = parent.width - parent.paddingRight

        // Goes over every attached child, the last one included. With no children the range is
        // empty and nothing is drawn.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val position = parent.getChildAdapterPosition(child)

            if (visibilityCallback(position)) {
                // this lays out the decoration under the item
                val dividerTopPosition = child.bottom + params.bottomMargin
                val dividerBottomPosition = dividerTopPosition + dividerHeight

                c.drawRect(
                    0F,
                    dividerTopPosition.toFloat(),
                    leftOffset.toFloat(),
                    dividerBottomPosition.toFloat(),
                    backgroundPaint
                )
                c.drawRect(
                    leftOffset.toFloat(),
                    dividerTopPosition.toFloat(),
                    rightOffset.toFloat(),
                    dividerBottomPosition.toFloat(),
                    dividerPaint
                )
            }
        }
    }
}
