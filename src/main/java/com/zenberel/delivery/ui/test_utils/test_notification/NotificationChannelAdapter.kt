/*
 * Shows notification channel rows and passes taps to the constructor callback. setItems replaces
 * the list, and DiffUtil works out which rows were inserted, removed, moved or changed. View-type
 * lookup, holder creation and binding all read the current list. Only the type id
 * R.id.notification_channel_view_item gets a holder, and any other id throws
 * IllegalStateException.
 */
package com.zenberel.delivery.ui.test_utils.test_notification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.ui.test_utils.test_notification.holder.NotificationChannelViewHolder
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.adapter.BaseViewHolder

class NotificationChannelAdapter(private val onNotificationChannelClicked: (AppNotificationChannel) -> Unit) :
  RecyclerView.Adapter<BaseViewHolder<BaseListAdapter>>() {

  /**
   * Starts empty, so the count is zero until the first setItems.
   */
  private var items: List<BaseListAdapter> = emptyList()

  override fun onBindViewHolder(viewHolder: BaseViewHolder<BaseListAdapter>, position: Int) {
    viewHolder.bind(items[position])
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseViewHolder<BaseListAdapter> {
    val inflater = LayoutInflater.from(parent.context)
    when (viewType) {
      R.id.notification_channel_view_item -> {
        val view = inflater.inflate(R.layout.notification_channel_view_holder, parent, false)
        return NotificationChannelViewHolder(view, onNotificationChannelClicked) as BaseViewHolder<BaseListAdapter>
      }
    }
    kotlin.error("Unknown view type")
  }

  fun setItems(value: List<BaseListAdapter>) {
    val oldValue = items
    // The new list must be in place before dispatchUpdatesTo, because the notified positions are
    // bound from items. For example, an old list [A, B] and a new list [A, B, C] dispatch one
    // insertion at position 2.
    items = value

    val diff = NotificationChannelDiffCallback(oldValue, value)
    DiffUtil.calculateDiff(diff).dispatchUpdatesTo(this)
  }

  override fun getItemCount() = items.size

  override fun getItemViewType(position: Int) = items[position].getItemCount()
}
