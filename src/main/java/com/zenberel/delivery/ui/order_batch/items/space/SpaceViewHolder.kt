/*
 * Shows a vertical gap of a given height, with or without a divider line, by showing or hiding a
 * separator child and setting the container's minimum height from dp.
 */
package com.zenberel.delivery.ui.order_batch.items.space

import android.view.View
import br.delivery.R.id as ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.viewHolderDpToPxInt

class SpaceViewHolder(
  override val containerView: View,
) : BaseViewHolder<SpaceViewItem>(containerView) {

  val viewCache: MutableMap<Int, View> = LinkedHashMap()

  override fun bind(data: SpaceViewItem) {
    // Both styles set the visibility explicitly, so the result never depends on what an earlier
    // bind left.
    when (data.style) {
      SpaceViewItem.Style.BLANK_SPACE -> {
        findCachedViewById(ViewIds.separator)!!.visibility = View.GONE
      }

      SpaceViewItem.Style.HORIZONTAL_DIVIDER -> {
        findCachedViewById(ViewIds.separator)!!.visibility = View.VISIBLE
      }
    }

    // This sets a minimum height rather than a fixed one, so taller content can still make the row
    // grow.
    containerView.minimumHeight = viewHolderDpToPxInt(data.heightDp)
  }

  // Looks up a child view of the container once and caches it by id.
  fun findCachedViewById(id: Int): View? {
    var view = viewCache[id]
    if (view == null) {
      view = containerView.findViewById<View>(id) ?: return null
      viewCache[id] = view
    }
    return view
  }
}
