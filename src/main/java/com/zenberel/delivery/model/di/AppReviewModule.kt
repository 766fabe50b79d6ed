/*
 * Builds the review components: the provider keeps its state in the private "review"
 * SharedPreferences file and reads time from the given Clock, and the prompt factory wraps that
 * provider.
 */
package com.zenberel.delivery.model.di

import android.app.Application
import android.content.Context
import app.data.room.provider.Clock

class AppReviewModule {

    fun providePromptFactory(
        appReviewProvider: AppReviewProvider
    ): AppReviewPromptFactory {
        return AppReviewPromptFactory(appReviewProvider)
    }

    fun provideAppReviewProvider(
        application: Application,
        clock: Clock
    ): AppReviewProvider {
        val preferences = application.getSharedPreferences("review", Context.MODE_PRIVATE)
        return SharedPreferencesReviewProvider(preferences, clock)
    }
}
