/*
 * Declares every notification channel the app posts to, with its system id, text resources and its
 * sound, vibration, light and importance settings, and applies them through the platform
 * NotificationManager. createDefaultChannels registers the entries flagged for start, and
 * deleteOldChannels removes system channels whose ids the enum no longer lists.
 * prepareNewOrdersChannel keeps exactly one of the three new-order variants, chosen from the
 * client config. Each operation returns without effect below API 26, and all of them share one
 * lazily fetched NotificationManager and BaseApplication's context.
 */
package com.zenberel.delivery.notifications.display

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context.NOTIFICATION_SERVICE
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.appconfig.AppConfigRepository
import app.core.BaseApplication
import br.delivery.R
import ru.mibetec.model.appconfig.client.local.NewOrderSound

/**
 * The id is the key the system stores the channel under, and the title and description resources
 * are resolved only when createChannel runs. The defaults give a default-importance channel with
 * vibration and the system sound. A lightColor of Color.TRANSPARENT means no light color is set.
 */
enum class AppNotificationChannel(
    val id: String,
    @StringRes val title: Int,
    @StringRes val description: Int,
    val importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
    val isVibrationEnabled: Boolean = true,
    val customVibrationPattern: LongArray? = null,
    val isSoundEnabled: Boolean = true,
    val customSound: Uri? = null,
    @ColorInt val lightColor: Int = Color.TRANSPARENT,
    val isCreatedOnStart: Boolean = true
) {

    /**
     * The id differs from the entry name, and changing any id leaves the old system channel behind
     * until deleteOldChannels removes it. Each sound Uri is built when the enum class initializes,
     * so BaseApplication.appContext must be usable on first access to any entry.
     */
    SIGNIFICANT(
        id = "GENERAL",
        title = R.string.notification_channel_significant_title,
        description = R.string.notification_channel_significant_description,
        importance = NotificationManager.IMPORTANCE_HIGH,
        customSound = Uri.parse("android.resource://${BaseApplication.appContext.packageName}/${R.raw.intercom_sound}")
    ),
    PROFILE_STATUS(
        id = "PROFILE_STATUS",
        title = R.string.notification_channel_profile_status_title,
        description = R.string.notification_channel_profile_status_description,
        importance = NotificationManager.IMPORTANCE_HIGH
    ),
    /**
     * Android keeps a channel's sound and vibration as first created, so each new-order sound
     * variant needs its own id. The pattern uses the platform format of alternating off and on
     * durations in milliseconds, starting with off. prepareNewOrdersChannel decides which of the
     * three variants exists.
     */
    NEW_ORDERS(
        id = "URGENT_ORDER_NOTIFICATION_CHANNEL_ID_V2",
        title = R.string.notification_channel_new_orders_title,
        description = R.string.notification_channel_new_orders_description,
        importance = NotificationManager.IMPORTANCE_HIGH,
        customVibrationPattern = longArrayOf(10, 100, 50, 300, 50, 500, 50, 1000),
        customSound = Uri.parse("android.resource://${BaseApplication.appContext.packageName}/${R.raw.new_orders}"),
        lightColor = Color.GREEN,
        isCreatedOnStart = false
    ),
    /**
     * isSoundEnabled = false makes createChannel clear the sound, while the vibration pattern and
     * light stay as in NEW_ORDERS.
     */
    NEW_ORDERS_SILENT(
        id = "URGENT_ORDER_NOTIFICATION_CHANNEL_ID_V2_SILENT",
        title = R.string.notification_channel_new_orders_title,
        description = R.string.notification_channel_new_orders_description,
        importance = NotificationManager.IMPORTANCE_HIGH,
        customVibrationPattern = longArrayOf(10, 100, 50, 300, 50, 500, 50, 1000),
        isSoundEnabled = false,
        lightColor = Color.GREEN,
        isCreatedOnStart = false
    ),
    NEW_ORDERS_EXTRA_LOUD(
        id = "URGENT_ORDER_NOTIFICATION_CHANNEL_ID_V2_EXTRA_LOUD",
        title = R.string.notification_channel_new_orders_title,
        description = R.string.notification_channel_new_orders_description,
        importance = NotificationManager.IMPORTANCE_HIGH,
        customVibrationPattern = longArrayOf(10, 100, 50, 300, 50, 500, 50, 1000),
        customSound = Uri.parse("android.resource://${BaseApplication.appContext.packageName}/${R.raw.new_orders_extra_loud}"),
        lightColor = Color.GREEN,
        isCreatedOnStart = false
    ),
    ORDER_ASSIGNED(
        id = "ORDER_ASSIGNED",
        title = R.string.notification_channel_order_assigned_title,
        description = R.string.notification_channel_order_assigned_description,
        importance = NotificationManager.IMPORTANCE_HIGH,
        customSound = Uri.parse("android.resource://${BaseApplication.appContext.packageName}/${R.raw.order_accepted}")
    ),
    ORDER_NEED_START_EXECUTION(
        id = "ORDER_NEED_START_EXECUTION",
        title = R.string.notification_channel_order_need_start_execution_title,
        description = R.string.notification_channel_order_need_start_execution_description,
        importance = NotificationManager.IMPORTANCE_HIGH,
        customSound = Uri.parse("android.resource://${BaseApplication.appContext.packageName}/${R.raw.order_canceled}")
    ),
    ORDER_CHANGES(
        id = "ORDER_CHANGES",
        title = R.string.notification_channel_order_changes_title,
        description = R.string.notification_channel_order_changes_description,
        importance = NotificationManager.IMPORTANCE_HIGH,
        customSound = Uri.parse("android.resource://${BaseApplication.appContext.packageName}/${R.raw.order_accepted}")
    ),
    CONTRACT_CHANGES(
        id = "CONTRACT_CHANGES",
        title = R.string.notification_channel_contract_changes_title,
        description = R.string.notification_channel_contract_changes_description,
        customSound = Uri.parse("android.resource://${BaseApplication.appContext.packageName}/${R.raw.intercom_sound}")
    ),
    REFERRAL_PROGRAM(
        id = "REFERRAL_PROGRAM",
        title = R.string.notification_channel_referral_program_title,
        description = R.string.notification_channel_referral_program_description
    ),
    /**
     * None of the support entries is created at start, yet their ids are listed here, so
     * deleteOldChannels keeps any system channel registered under them.
     */
    SUPPORT_LEGACY(
        id = "support_legacy",
        title = R.string.intercom_notification_channel_chat_replies_title,
        description = R.string.intercom_notification_channel_chat_replies_description,
        importance = NotificationManager.IMPORTANCE_HIGH,
        isSoundEnabled = true,
        customSound = Uri.parse("android.resource://${BaseApplication.appContext.packageName}/${R.raw.intercom_sound}"),
        isCreatedOnStart = false
    ),
    SUPPORT_CHAT_REPLIES(
        id = "intercom_chat_replies_channel",
        title = R.string.intercom_notification_channel_chat_replies_title,
        description = R.string.intercom_notification_channel_chat_replies_description,
        isCreatedOnStart = false
    ),
    SUPPORT_NEW_CHATS(
        id = "intercom_new_chats_channel",
        title = R.string.intercom_notification_channel_new_chats_title,
        description = R.string.intercom_notification_channel_new_chats_description,
        isCreatedOnStart = false
    ),
    SUPPORT_ACTIONS(
        id = "intercom_actions_channel",
        title = R.string.intercom_notification_channel_actions_title,
        description = R.string.intercom_notification_channel_actions_description,
        isCreatedOnStart = false
    ),
    DEBT_REMINDER(
        id = "DEBT_REMINDER",
        title = R.string.notification_channel_debt_reminder_title,
        description = R.string.notification_channel_debt_reminder_description,
        importance = NotificationManager.IMPORTANCE_HIGH
    ),
    /**
     * With isVibrationEnabled false, createChannel leaves the channel's vibration setting
     * untouched rather than switching it off.
     */
    LOCATION_TRACKING(
        id = "LOCATION_TRACKING",
        title = R.string.notification_channel_location_tracking_title,
        description = R.string.notification_channel_location_tracking_description,
        importance = NotificationManager.IMPORTANCE_MIN,
        isVibrationEnabled = false,
        isSoundEnabled = false
    ),
    RATING(
        id = "RATING",
        title = R.string.notification_channel_rating_title,
        description = R.string.notification_channel_rating_description,
        customSound = Uri.parse("android.resource://${BaseApplication.appContext.packageName}/${R.raw.intercom_sound}")
    );

    /**
     * Builds a platform channel from this entry and registers it. If the id is already registered,
     * the system keeps the sound and vibration it first stored, so edits to those fields reach
     * only channels that did not exist yet.
     */
    fun createChannel() {
        if (!isChannelApiSupported()) return

        val context = BaseApplication.appContext

        val channel = NotificationChannel(id, context.getString(title), importance)
        channel.description = context.getString(description)

        // With sound enabled, a null customSound leaves the channel on the system's default sound.
        if (!isSoundEnabled) {
            channel.setSound(null, null)
        } else if (customSound != null) {
            // Passing a custom sound requires audio attributes, and USAGE_NOTIFICATION plays it as
            // a notification sound.
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            channel.setSound(customSound, audioAttributes)
        }

        if (isVibrationEnabled) {
            channel.enableVibration(true)
            if (customVibrationPattern != null) {
                channel.vibrationPattern = customVibrationPattern
            }
        }

        // TRANSPARENT doubles as the no-light value, so a transparent light color can't be
        // requested.
        if (lightColor != Color.TRANSPARENT) {
            channel.lightColor = lightColor
        }

        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Recreating a deleted id restores the channel with the settings it had before deletion, so
     * deleting and creating again does not refresh its sound.
     */
    fun deleteChannel() {
        if (!isChannelApiSupported()) return

        notificationManager.deleteNotificationChannel(id)
    }

    companion object {

        /**
         * The service is looked up on first use, after the API level check in the calling method
         * has passed.
         */
        private val notificationManager: NotificationManager by lazy {
            BaseApplication.appContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }

        @JvmStatic
        fun createDefaultChannels() {
            if (!isChannelApiSupported()) return

            // Example: of the 17 entries, the 10 with isCreatedOnStart true are registered, while
            // the three new-order variants and the four support entries wait for other calls.
            values()
                .filter { it.isCreatedOnStart }
                .forEach { it.createChannel() }
        }

        // Removes system channels whose ids no longer match any entry of this enum
        @JvmStatic
        fun deleteOldChannels() {
            if (!isChannelApiSupported()) return

            // Matching is by id only, so a channel under an enum id survives even with different
            // settings. Any other channel of this app is removed, whatever code created it.
            notificationManager.notificationChannels
                .filter { oldChannel -> values().none { appChannel -> appChannel.id == oldChannel.id } }
                .forEach { oldChannel -> notificationManager.deleteNotificationChannel(oldChannel.id) }
        }

        @JvmStatic
        fun isChannelApiSupported(): Boolean {
            // Build.VERSION_CODES.O is API 26, the first level with notification channels.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        }

        // Keeps only the new-orders channel matching the configured sound and returns it
        @JvmStatic
        fun prepareNewOrdersChannel(appConfigProvider: AppConfigRepository): AppNotificationChannel {
            // Each branch creates one variant and deletes the other two, so afterward only the
            // chosen id is registered. Example: with LOUD, NEW_ORDERS and NEW_ORDERS_SILENT are
            // deleted, and NEW_ORDERS_EXTRA_LOUD is created and returned. Below API 26 nothing is
            // created or deleted, but the matching entry is still returned.
            return when (appConfigProvider.clientConfig.newOrderSound) {
                NewOrderSound.NONE -> {
                    NEW_ORDERS.deleteChannel()
                    NEW_ORDERS_SILENT.createChannel()
                    NEW_ORDERS_EXTRA_LOUD.deleteChannel()
                    NEW_ORDERS_SILENT
                }
                NewOrderSound.NORMAL -> {
                    NEW_ORDERS.createChannel()
                    NEW_ORDERS_SILENT.deleteChannel()
                    NEW_ORDERS_EXTRA_LOUD.deleteChannel()
                    NEW_ORDERS
                }
                NewOrderSound.LOUD -> {
                    NEW_ORDERS.deleteChannel()
                    NEW_ORDERS_SILENT.deleteChannel()
                    NEW_ORDERS_EXTRA_LOUD.createChannel()
                    NEW_ORDERS_EXTRA_LOUD
                }
            }
        }
    }
}
