/*
 * Adds a gap of spacePixels on one chosen side of each RecyclerView item. An item gets the gap
 * only if it is in allowedPositions, when that set is not null, and not in excludedPositions;
 * otherwise its offsets are zeroed.
 */
package ru.mibetec.base.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecorator(
    private val side: Side,
    private val spacePixels: Int
) : RecyclerView.ItemDecoration() {
    /** If null, all positions are allowed */
    var allowedPositions: Set<Int>? = null

    var excludedPositions: Set<Int> = emptySet()

    enum class Side {
        TOP, BOTTOM, LEFT, RIGHT
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPos = parent.getChildAdapterPosition(view)

        val allowed = allowedPositions
        if (allowed != null && !allowed.contains(itemPos)) {
            outRect.set(0, 0, 0, 0)
        } else if (!excludedPositions.contains(itemPos)) {
            when (side) {
                // Rect's set operator takes the bracket values as left, top, right and the
                // assigned value as bottom, so TOP calls set(0, spacePixels, 0, 0).
                Side.TOP -> outRect[0, spacePixels, 0] = 0
                Side.BOTTOM -> outRect[0, 0, 0] = spacePixels
                Side.LEFT -> outRect[spacePixels, 0, 0] = 0
                Side.RIGHT -> outRect[0, 0, spacePixels] = 0
            }
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }
}
