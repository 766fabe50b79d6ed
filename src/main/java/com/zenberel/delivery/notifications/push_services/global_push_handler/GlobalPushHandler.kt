/*
 * Passes each incoming push notification to the registered callbacks and reports whether any of
 * them asked for it to be thrown away. Building an instance stores it in a static slot that
 * requireInstance reads, so the factory must run before any caller asks for it, and a later
 * instance replaces the earlier one. Callbacks live in a copy-on-write set, so adding or removing
 * one during dispatch leaves the running pass unchanged.
 */
package com.zenberel.delivery.notifications.push_services.global_push_handler

import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract.Action
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract.PushCallback
import com.zenberel.delivery.notifications.push_services.local.PushNotification
import java.util.concurrent.CopyOnWriteArraySet

internal class GlobalPushHandler : GlobalPushHandlerContract {

    companion object {
        /**
         * Set only by the init block. It stays null until the first instance is built.
         */
        private var instance: GlobalPushHandlerContract? = null

        @JvmStatic
        fun requireInstance(): GlobalPushHandlerContract {
            return checkNotNull(instance) {
                "Inject ${this::class.java.simpleName} at Application.onCreate()"
            }
        }
    }

    init {
        instance = this
    }

    private val callbacks = CopyOnWriteArraySet<PushCallback>()

    override fun addCallback(callback: PushCallback) {
        callbacks.add(callback)
    }

    override fun handlePushNotification(pushNotification: PushNotification): Action {
        // Callbacks run lazily in set order. The first result other than NO_ACTION ends the scan,
        // so later callbacks are not called. An empty set gives NO_ACTION.
        return callbacks.asSequence()
            .map { it.handle(pushNotification) }
            .find { it != Action.NO_ACTION }
            ?: Action.NO_ACTION
    }

    override fun removeCallback(callback: PushCallback) {
        callbacks.remove(callback)
    }
}
