package com.zenberel.delivery.model.order.waiting

interface PaidWaitingItemsStore {
    /**
     * Takes a list of paid waiting interruptions
     * @return A list of paid waiting interruptions
     */
    fun getItems(): List<PaidWaitingInterruption>

    /**
     * Saves a list of paid waiting interruptions
     * @param items Paid waiting interruptions to save
     */
    fun setItems(items: List<PaidWaitingInterruption>)

    /**
     * Clears a list of paid waiting interruptions
     */
    fun clearItems()

    /**
     * Replaces all stored paid waiting interruptions with the given ones
     * @param items Paid waiting interruptions to store
     */
    fun replaceItems(items: List<PaidWaitingInterruption>) {
        // Clearing first leaves the store holding exactly the given items. An empty list leaves it
        // empty.
        clearItems()
        setItems(items)
    }
}
