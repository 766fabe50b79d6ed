/*
 * Binds a fixed list of items to a RecyclerView and lets each item pick its own row layout.
 * getItemViewType asks the item for its type id, onCreateViewHolder maps that id to an inflated
 * holder, and onBindViewHolder passes the item at that position to the holder's bind.
 */
package com.zenberel.delivery.ui.test_utils.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.ui.test_utils.list.viewholder.SimpleTestUtilViewHolder
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

class TestUtilsListAdapter2(viewItems: List<BaseListAdapter>) :
  RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

  private val items = viewItems

  override fun onBindViewHolder(viewHolder: BaseViewHolder<BaseListAdapter>, i: Int) {
    viewHolder.bind(items[i])
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseViewHolder<BaseListAdapter> {
    val inflater = LayoutInflater.from(parent.context)
    // Only R.id.simpleTestUtilViewItem is mapped. Any other type id, such as an ApiUrlViewItem's,
    // falls through to error() and throws IllegalStateException.
    when (viewType) {
      R.id.simpleTestUtilViewItem -> {
        val view = inflater.inflate(R.layout.simple_test_util_view_holder, parent, false)
        return SimpleTestUtilViewHolder(view) as BaseViewHolder<BaseListAdapter>
      }
    }
    error("Unknown view type")
  }

  override fun getItemCount() = items.size

  override fun getItemViewType(position: Int) = items[position].getItemCount()
}
