/*
 * Snap helper that centers the nearest item after a drag or fling, except when the list sits at
 * either end.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

internal class CenteredSnapHelper : LinearSnapHelper() {
    // No snapping while the first or the last item is fully visible
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Layout managers that are not linear get the stock behavior, without the edge check.
        val newManager = layoutManager as? LinearLayoutManager ?: return super.findSnapView(layoutManager)
        val inBoundsLayoutManager = if (newManager.isNotAtEdges()) newManager else null

        inBoundsLayoutManager ?: return null
        return super.findSnapView(layoutManager)
    }

    private fun LinearLayoutManager.isNotAtEdges() =
        this.findFirstCompletelyVisibleItemPosition() != 0 && this.findLastCompletelyVisibleItemPosition() != this.getItemCount() - 1
}
