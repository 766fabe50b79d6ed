/*
 * Carries a single title text for a section header row.
 */
package com.zenberel.delivery.ui.order_batch.section_title

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class SectionTitleViewItem(
  val sectionTitle: CharSequence
) : BaseListAdapter() {

  override fun getItemCount(): Int = R.id.section_title_vh
}
