/*
 * Holds one API URL row's data. Its type id, R.id.apiUrlViewItem, is what adapters use as the
 * row's view type.
 */
package com.zenberel.delivery.ui.test_utils.list.viewitem

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

class ApiUrlViewItem(
  val title: String,
  val domain: String,
  var isCurrent: Boolean = false,
  val isCustomDomain: Boolean = false
) : BaseListAdapter() {

  override fun getItemCount() = R.id.apiUrlViewItem
}
