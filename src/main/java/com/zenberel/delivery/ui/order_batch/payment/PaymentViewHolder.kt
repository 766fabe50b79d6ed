/*
 * Fills a two-text earnings row, with a title and a value, from a PaymentViewItem, and reuses
 * looked-up views through a cache kept per holder.
 */
package com.zenberel.delivery.ui.order_batch.payment

import android.view.View
import android.widget.TextView
import br.delivery.R.id as ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder

class PaymentViewHolder(
  override val containerView: View,
) : BaseViewHolder<PaymentViewItem>(containerView) {

  val viewCache: MutableMap<Int, View> = LinkedHashMap()

  /**
   * Each cast throws if the id is missing from the layout or is not a TextView.
   */
  override fun bind(data: PaymentViewItem) {
    (findCachedViewById(ViewIds.title) as TextView).text = data.earningsTitle
    (findCachedViewById(ViewIds.value) as TextView).text = data.earningsValue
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
