/*
 * Builds the notification settings presenter for NotificationSettingsFragment. The presenter gets
 * only the app config repository and does not take the translation resolver.
 */
package com.zenberel.delivery.ui.notification_settings

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import app.appconfig.AppConfigRepository

class NotificationSettingsPresenterFactory : FragmentResourcesProvider<NotificationSettingsFragment>() {
    fun createPresenter(
        appConfigProvider: AppConfigRepository,
        resources: TranslationResolver
    ): NotificationSettingsPresenter = NotificationSettingsPresenter(
        appConfigProvider
    )
}
