/*
 * Binds one detail row, an icon plus up to three text lines, into a DetailItemView inside a holder
 * built from the parent and a detail-item layout resource.
 */
package com.zenberel.delivery.ui.order_batch.details2

import android.view.View
import android.view.ViewGroup
import br.delivery.R
import br.delivery.R.id as ViewIds
import ru.mibetec.base.formatter.templates.DetailItemView
import ru.mibetec.base.formatter.templates.detailIconRes
import ru.mibetec.base.ui.adapter.BaseViewHolder

class DetailsItemViewHolder(
  parent: ViewGroup,
) : BaseViewHolder<DetailsItemViewItem>(parent, R.layout.orders_batch_details_details_item_view_holder) {

  val viewCache: MutableMap<Int, View> = LinkedHashMap()

  override fun bind(data: DetailsItemViewItem) {
    val divItem = findCachedViewById(ViewIds.detailItem) as DetailItemView
    // A null icon is passed on as resource 0, and the second lookup below is served from the
    // cache.
    divItem.setIcon(data.icon?.detailIconRes() ?: 0)
    (findCachedViewById(ViewIds.detailItem) as DetailItemView).setDetails(data.primaryText, data.secondaryText, data.mutedText)
  }

  // Looks up a child view of the container once and caches it by id.
  fun findCachedViewById(id: Int): View? {
    var view = viewCache[id]
    if (view == null) {
      // Only views that are found get cached.
      view = itemView.findViewById<View>(id) ?: return null
      viewCache[id] = view
    }
    return view
  }
}
