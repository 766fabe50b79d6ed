/*
 * Vertical list that snaps rows to its middle and reports which adapter position sits there while
 * scrolling. The init block wires together the centering layout manager, the edge padding and the
 * snap helper. A scroll listener posts a check after each scroll step that is not idle. The check
 * compares the on-screen span of each visible row with half of the list height.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import ru.mibetec.ui.time_interval_picker.PickerColorResIds

internal class StickyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private lateinit var llManager: CenterLayoutManager
    var onItemCenteredListener: OnItemCenteredListener? = null

    private val itemHeight by lazy { context.resources.getDimensionPixelSize(PickerColorResIds.primaryId) }

    private val recyclerHeight by lazy { context.resources.getDimensionPixelSize(PickerColorResIds.secondaryId) }

    init {
        setHasFixedSize(true)
        llManager = CenterLayoutManager(context, this)
        setLayoutManager(llManager)

        val snapHelper: SnapHelper = CenteredSnapHelper()
        val decoration = OffsetItemDecoration(context)

        addItemDecoration(decoration)
        snapHelper.attachToRecyclerView(this)

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrollState: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled also fires after layout changes while the list is idle. Those calls
                // are skipped, so only dragging or settling scrolls trigger a report.
                if (scrollState == SCROLL_STATE_IDLE) return

                // Posting defers the check to a later message on the view's thread, instead of
                // running it inside the scroll callback.
                recyclerView.post { checkCenteredItem() }
            }
        })
    }

    private fun checkCenteredItem() {
        val topPosition = llManager.findFirstVisibleItemPosition()
        val bottomPosition = llManager.findLastVisibleItemPosition()
        for (index in topPosition..bottomPosition) {
            val holder = findViewHolderForAdapterPosition(index) ?: continue
            if (holder.itemView == null) continue
            val recyclerCoordinates = IntArray(2)
            getLocationOnScreen(recyclerCoordinates)
            val itemCoordinates = IntArray(2)
            holder.itemView.getLocationOnScreen(itemCoordinates)
            // This is the row's top relative to the list's top. A list at y 500 and a row at y 620
            // give a top of 120 and a bottom of 180. The middle, 150, lies inside that range, so
            // this position is reported.
            val top = itemCoordinates[1] - recyclerCoordinates[1]
            val bottom = itemCoordinates[1] - recyclerCoordinates[1] + itemHeight
            val containedHeight = top..bottom

            // Both ends of the range are inclusive. When a row boundary falls exactly on the
            // middle, the first matching position in top-to-bottom order wins.
            if (containedHeight.contains(recyclerHeight / 2)) {
                onItemCenteredListener?.onItemCentered(index)
                return
            }
        }
    }

    interface OnItemCenteredListener {
        fun onItemCentered(position: Int)
    }
}
