package com.zenberel.delivery.model.intercom

/**
 * Each message should go through isIntercomPush before handlePush.
 */
interface IntercomFacade {
    fun displayMessenger()

    fun displayMessageComposer(initialMessage: String)

    fun isEnabled(): Boolean

    /**
     * Check whether push data is from intercom
     */
    fun isIntercomPush(data: Map<String, String>): Boolean

    /**
     * Handle incoming push message
     */
    fun handlePush(data: Map<String, String>)

    /**
     * Start the service and enable autosync
     */
    fun start()

    /**
     * Acquire a subscription to chat
     */
    fun createSubscription(): Subscription

    /**
     * Subscription to intercom chat
     */
    interface Subscription {
        /**
         * Call once when done; while any subscription is held, in-app messages stay hidden.
         */
        fun release()
    }
}
