/*
 * Shows a row with a text title and passes taps on the whole row to the item's own click action.
 */
package com.zenberel.delivery.ui.test_utils.list.viewholder

import android.view.View
import android.widget.TextView
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.test_utils.list.viewitem.SimpleTestUtilViewItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class SimpleTestUtilViewHolder(override val containerView: View) :
  BaseViewHolder<SimpleTestUtilViewItem>(
    containerView
  ) {

  override fun bind(data: SimpleTestUtilViewItem) {
    // title is a function, so the text is computed again on each bind. The click listener is also
    // replaced on each bind, so a tap runs the action of the item now shown.
    containerView.findViewById<TextView>(ViewIds.title).text = data.title.invoke()
    containerView.setOnClickListener {
      data.onClick.invoke()
    }
  }
}
