/*
 * Lists every AppNotificationChannel value as a row. Tapping a row sets up that channel and posts
 * a test notification through NotificationDisplay, and the notification opens TestUtilsActivity.
 * onViewCreated builds the adapter with the tap callback and fills it with one
 * NotificationChannelItem per channel. It then attaches the adapter to the RecyclerView with a
 * vertical layout and dividers.
 */
package com.zenberel.delivery.ui.test_utils.test_notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.display.NotificationDisplay
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.test_utils.TestUtilsActivity
import com.zenberel.delivery.ui.test_utils.test_notification.channel.NotificationChannelItem
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen

class TestNotificationFragment : BaseRoutingFragment() {

  override val screen: Screen
    get() = OtherScreen

  private var adapter: NotificationChannelAdapter? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Reuses api_url_fragment, which must contain the activityBar and recyclerView ids looked up
    // below.
    return inflater.inflate(R.layout.api_url_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (view.findViewById<ActivityBar>(ViewIds.activityBar)).setTitle("Test notification")

    adapter = NotificationChannelAdapter {
      sendTestNotification(it)
    }
    // setItems runs before the adapter is attached, so the diff from the empty list has no view to
    // update. The rows appear once the adapter is set below, in enum declaration order.
    adapter!!.setItems(AppNotificationChannel.values().map {
      NotificationChannelItem(it)
    })

    view.findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(
      DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
    )
    view.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
    view.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
  }

  private fun sendTestNotification(channel: AppNotificationChannel) {
    // The channel is set up on every tap, before show receives that same channel. requireContext
    // throws if the fragment is no longer attached.
    channel.createChannel()
    val intent = Intent(requireContext(), TestUtilsActivity::class.java)
    NotificationDisplay.getInstance().show(
      requireContext(), "Notification title", "This is a test notification", intent, channel
    )
  }

  companion object {
    fun create() = TestNotificationFragment()
  }
}
