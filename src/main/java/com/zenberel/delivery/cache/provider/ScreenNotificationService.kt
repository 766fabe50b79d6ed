package com.zenberel.delivery.cache.provider

import android.content.Context
import com.zenberel.delivery.ui.BaseActivity
import io.reactivex.Completable

/**
 * Notifications are stored before they are shown, so one that arrives as a system notification can
 * later be shown by its id.
 */
interface ScreenNotificationService {
    /**
     * Stores the screen notification from the push extras and shows it or posts a system notification.
     */
    fun handleNotification(context: Context, notificationExtras: Map<String, String>): Completable

    /**
     * Shows the stored screen notification with the given id in the given activity.
     */
    fun showScreenNotificationById(activity: BaseActivity, id: Long): Completable

    /**
     * Shows the latest stored screen notification.
     */
    fun showNextPendingNotification(activity: BaseActivity): Completable
}
