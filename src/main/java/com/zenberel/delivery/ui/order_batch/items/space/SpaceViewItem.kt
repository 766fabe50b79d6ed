/*
 * Describes a spacer row: its height in dp and whether a divider line is drawn.
 */
package com.zenberel.delivery.ui.order_batch.items.space

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class SpaceViewItem(
  val heightDp: Int,
  val style: Style
) : BaseListAdapter() {

  enum class Style {
    BLANK_SPACE,
    HORIZONTAL_DIVIDER
  }

  override fun getItemCount(): Int = R.id.space_vh
}
