/*
 * Tells DiffUtil how two row lists differ. Rows match by channel, and a matched row is redrawn
 * only when the old and new items are not equal.
 */
package com.zenberel.delivery.ui.test_utils.test_notification

import androidx.recyclerview.widget.DiffUtil
import com.zenberel.delivery.ui.test_utils.test_notification.channel.NotificationChannelItem
import ru.mibetec.base.ui.adapter.BaseListAdapter

class NotificationChannelDiffCallback(
  private val oldItems: List<BaseListAdapter>,
  private val newItems: List<BaseListAdapter>
) : DiffUtil.Callback() {

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    // DiffUtil calls this only for pairs that areItemsTheSame accepted. The result depends on the
    // items' equals.
    return oldItems[oldItemPosition] == newItems[newItemPosition]
  }

  // Two channel items are the same item when they refer to the same channel
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldItem = oldItems[oldItemPosition]
    val newItem = newItems[newItemPosition]
    // A row that is not a NotificationChannelItem never matches, not even itself, so DiffUtil
    // treats it as removed and inserted again.
    return oldItem is NotificationChannelItem
      && newItem is NotificationChannelItem
      && oldItem.channel == newItem.channel
  }

  override fun getNewListSize() = newItems.size

  override fun getOldListSize() = oldItems.size
}
