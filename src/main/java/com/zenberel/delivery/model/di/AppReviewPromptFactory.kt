/*
 * Binds one shared provider to each activity, creating a new Play review prompt per call.
 */
package com.zenberel.delivery.model.di

import android.app.Activity

class AppReviewPromptFactory(private val provider: AppReviewProvider) {
    fun createPrompt(activity: Activity): GooglePlayAppReviewPrompt =
        GooglePlayAppReviewPrompt(provider, activity)
}
