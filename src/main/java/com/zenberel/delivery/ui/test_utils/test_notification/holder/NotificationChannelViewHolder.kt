/*
 * Binds a NotificationChannelItem to a row by showing the channel name, and reports that channel
 * to the supplied callback when the row is clicked.
 */
package com.zenberel.delivery.ui.test_utils.test_notification.holder

import android.view.View
import android.widget.TextView
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.ui.test_utils.test_notification.channel.NotificationChannelItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

class NotificationChannelViewHolder(
    override val containerView: View,
    private val onNotificationChannelClicked: (AppNotificationChannel) -> Unit
) : BaseViewHolder<NotificationChannelItem>(containerView) {
    /**
     * Set only by bind, so a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: NotificationChannelItem

    init {
        // Registered once, but it reads data at click time, so a recycled holder reports the
        // channel it was last bound to.
        containerView.setOnClickListener { onNotificationChannelClicked(data.channel) }
    }

    override fun bind(data: NotificationChannelItem) {
        this.data = data
        containerView.findViewById<TextView>(ViewIds.name).text = data.channel.name
    }
}
