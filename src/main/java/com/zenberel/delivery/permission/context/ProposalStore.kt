package com.zenberel.delivery.permission.context

/**
 * Tracks when the user was last asked to enable notifications.
 */
interface ProposalStore {
    /**
     * True when notifications are off and no proposal was recorded recently.
     */
    fun shouldShowProposal(): Boolean
    fun recordProposal()
}
