/*
 * Wraps one AppNotificationChannel as a list item, whose getItemCount returns the
 * notification_channel_view_item resource id.
 */
package com.zenberel.delivery.ui.test_utils.test_notification.channel

import br.delivery.R
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import ru.mibetec.base.ui.adapter.BaseListAdapter

class NotificationChannelItem(val channel: AppNotificationChannel) : BaseListAdapter() {
    override fun getItemCount(): Int {
        return R.id.notification_channel_view_item
    }
}
