/*
 * Writes a section title into the title TextView of the row, fetching that view once through the
 * holder's id cache.
 */
package com.zenberel.delivery.ui.order_batch.section_title

import android.view.View
import android.widget.TextView
import br.delivery.R.id as ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder

class SectionTitleViewHolder(
  override val containerView: View,
) : BaseViewHolder<SectionTitleViewItem>(containerView) {

  val viewCache: MutableMap<Int, View> = LinkedHashMap()

  override fun bind(data: SectionTitleViewItem) {
    (findCachedViewById(ViewIds.title) as TextView).text = data.sectionTitle
  }

  // Looks up a child view of the container once and caches it by id.
  fun findCachedViewById(id: Int): View? {
    // Misses are not cached, so an absent id is searched again on every call.
    var view = viewCache[id]
    if (view == null) {
      view = containerView.findViewById<View>(id) ?: return null
      viewCache[id] = view
    }
    return view
  }
}
