/*
 * Item decoration that adds empty space above the first row and below the last row, so that both
 * ends can reach the vertical middle. Sizes come from the same dimension resources that the layout
 * manager uses.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.ui.time_interval_picker.PickerColorResIds

internal class OffsetItemDecoration(
    private val context: Context
) : RecyclerView.ItemDecoration() {

    private val itemHeight by lazy { context.resources.getDimensionPixelSize(PickerColorResIds.primaryId) }

    private val recyclerHeight by lazy {
        context.resources.getDimensionPixelSize(PickerColorResIds.secondaryId)
    }

    // Pads the first and the last item so that they can be scrolled to the center
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Half of the list height minus half of an item height: a 300 px list and a 60 px item
        // give 120 px of padding.
        val offset = (recyclerHeight - itemHeight) / 2
        if (parent.getChildAdapterPosition(view) == 0)
            applyOffset(outRect, offset, true)
        else if (parent.getChildAdapterPosition(view) == (state.getItemCount() - 1))
            applyOffset(outRect, offset, false)
    }

    private fun applyOffset(outRect: Rect, offset: Int, isTop: Boolean) {
        if (isTop) {
            outRect.top = offset
        } else {
            outRect.bottom = offset
        }
    }
}
