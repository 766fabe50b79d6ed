/*
 * Creates a new handler, which also becomes the one requireInstance returns.
 */
package com.zenberel.delivery.notifications.push_services.global_push_handler

class GlobalPushHandlerFactory internal constructor() {
    fun create(): GlobalPushHandlerContract {
        return GlobalPushHandler()
    }
}
