package com.zenberel.delivery.model.di

/**
 * Decides when the courier is asked to review the app, and records what happened to the prompt.
 */
interface AppReviewProvider {
    /**
     * True when a review is pending and no cooldown is in force.
     */
    fun shouldShowPrompt(): Boolean

    /**
     * Marks a review as pending and clears the cooldowns.
     */
    fun markWaitingForReview()

    fun onReviewShown()

    /**
     * The courier got the highest rating: a review becomes pending, cooldowns stay.
     */
    fun onRatingPrompted()

    fun onOrderCompleted()

    fun onPromptAttempted()
}
