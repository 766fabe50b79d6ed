/*
 * Linear layout manager that brings a given adapter position to the vertical middle of the list,
 * both for instant jumps and for animated scrolls. Item and list heights come from dimension
 * resources, not from measured views.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.ui.time_interval_picker.PickerColorResIds

internal class CenterLayoutManager(
    private val context: Context,
    private val recyclerView: RecyclerView
) : LinearLayoutManager(context) {

    private val itemHeight by lazy { context.resources.getDimensionPixelSize(PickerColorResIds.primaryId) }

    private val recyclerHeight by lazy {
        context.resources.getDimensionPixelSize(PickerColorResIds.secondaryId)
    }

    override fun scrollToPosition(position: Int) {
        // The offset places the item's top so that its middle meets the list's middle: a 300 px
        // list and a 60 px item give (300 - 60) / 2 = 120.
        super.scrollToPositionWithOffset(position, (recyclerHeight - itemHeight) / 2)
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.setTargetPosition(position)
        startSmoothScroll(smoothScroller)
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        // Aligns the center of the view with the center of the box
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Distance from the view's center to the box's center, with snapPreference ignored:
            // box 0..300 and view 200..260 give 150 - 230 = -80.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}
