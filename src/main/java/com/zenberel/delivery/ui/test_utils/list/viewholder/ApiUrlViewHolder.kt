/*
 * Shows one API URL row with a title, a domain and a marker icon that is visible only when
 * isCurrent is true. Taps on the row go to the callback with the item bound last.
 */
package com.zenberel.delivery.ui.test_utils.list.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.test_utils.list.viewitem.ApiUrlViewItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class ApiUrlViewHolder(
  override val containerView: View,
  private val onApiUrlClicked: (ApiUrlViewItem) -> Unit
) : BaseViewHolder<ApiUrlViewItem>(containerView) {

  /**
   * Replaced on every bind, so a recycled holder reports the item it now shows. A tap before the
   * first bind throws on the !! below.
   */
  private var boundItem: ApiUrlViewItem? = null

  init {
    containerView.setOnClickListener {
      onApiUrlClicked.invoke(boundItem!!)
    }
  }

  override fun bind(data: ApiUrlViewItem) {
    boundItem = data
    containerView.findViewById<TextView>(ViewIds.title).text = data.title
    containerView.findViewById<TextView>(ViewIds.domain).text = data.domain
    containerView.findViewById<ImageView>(ViewIds.currentIndicator).isVisible = data.isCurrent
  }
}
