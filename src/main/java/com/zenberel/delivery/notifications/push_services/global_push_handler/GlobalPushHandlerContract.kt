/*
 * Defines how push notifications reach registered callbacks. Each callback returns an Action, and
 * THROW_AWAY is the only result besides NO_ACTION.
 */
package com.zenberel.delivery.notifications.push_services.global_push_handler

import com.zenberel.delivery.notifications.push_services.local.PushNotification

interface GlobalPushHandlerContract {

    enum class Action {
        NO_ACTION, THROW_AWAY
    }

    interface PushCallback {
        fun handle(pushNotification: PushNotification): Action
    }

    fun addCallback(callback: PushCallback)

    fun handlePushNotification(pushNotification: PushNotification): Action

    fun removeCallback(callback: PushCallback)
}
