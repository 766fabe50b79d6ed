/*
 * Adds a fixed bottom gap under every adapter item except the last. With three items, positions 0
 * and 1 get the spacing and position 2 gets none.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        rect.bottom = if (position != parent.adapter!!.itemCount - 1) spacing else 0
    }
}
