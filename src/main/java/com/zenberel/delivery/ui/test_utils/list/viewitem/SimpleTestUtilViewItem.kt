/*
 * Holds a row whose title and click action are both functions, typed by
 * R.id.simpleTestUtilViewItem for the adapter.
 */
package com.zenberel.delivery.ui.test_utils.list.viewitem

import br.delivery.R
import ru.mibetec.base.ui.adapter.BaseListAdapter

class SimpleTestUtilViewItem(
  val title: () -> String,
  val onClick: () -> Unit
) : BaseListAdapter() {

  override fun getItemCount() = R.id.simpleTestUtilViewItem
}
