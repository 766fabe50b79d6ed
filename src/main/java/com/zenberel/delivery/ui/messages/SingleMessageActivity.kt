/*
 * Shows a single Notification, passed in the launching intent, in one NotificationCell under a
 * titled bar, and reports the screen to analytics on each resume.
 */
package com.zenberel.delivery.ui.messages

import android.os.Bundle
import android.view.View
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.BaseActivity
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.AnalyticsScreens

class SingleMessageActivity : BaseActivity() {
    /**
     * Read lazily on first use in onCreate. The cast throws if the extra is missing or holds
     * another type.
     */
    private val notificationLazy: Lazy<Notification> = lazy {
        intent.getSerializableExtra(EXTRA_NOTIFICATION) as Notification
    }
    private val notification
        get() = notificationLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_message_activity)

        findViewById<ActivityBar>(ViewIds.activityBar).setTitle(R.string.activity_title_messages)
        findViewById<NotificationCell>(ViewIds.notificationCell).setNotification(notification)
        findViewById<View>(ViewIds.divider).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Tracked in onResume rather than onCreate, so returning to the screen counts again.
        Analytics.trackScreen(AnalyticsScreens.singleMessage)
    }

    companion object {
        /**
         * Senders must put the Notification under this exact key, because the constant is private.
         */
        private const val EXTRA_NOTIFICATION = "notification"
    }
}
