/*
 * Builds the objects of the order popup flow: a NotificationPopupNotifier used as the
 * PopupNotifier, and an OrderPopupNotifier wired from the passed dependencies. The factory itself
 * keeps no state between calls.
 */
package com.zenberel.delivery.ui.orderpopup

import app.format.currency.CurrencyFormatProvider
import app.data.room.provider.Clock
import app.di.repository.TranslationsSource
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.model.device.state.DeviceStateProvider
import com.zenberel.delivery.model.help.OrderPopupActions
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.model.country.Country

class OrderPopupNotifierFactory {
    fun createSystemNotificationsManager(
        appConfigProvider: AppConfigRepository,
        clock: Clock
    ): PopupNotifier {
        // Each call returns a new NotificationPopupNotifier bound to the given config repository
        // and clock.
        return NotificationPopupNotifier(appConfigProvider, clock)
    }

    fun createOrderPopupNotifier(
        appConfigProvider: AppConfigRepository,
        currencyFormatProvider: CurrencyFormatProvider,
        deviceStateLogProviderContract: DeviceStateProvider,
        orderPopupProvider: OrderPopupActions,
        country: Country,
        systemNotificationsManager: PopupNotifier,
        translationsProviderContract: TranslationsSource,
        clock: Clock,
        apiTemplateFormatter: TemplateFormatContract
    ): OrderPopupNotifier {
        // Each notifier gets its own new WindowPopupViewManager for adding overlay views. The
        // PopupNotifier passed in is used as given, so callers usually supply the one from
        // createSystemNotificationsManager.
        return OrderPopupNotifier(
            appConfigProvider,
            currencyFormatProvider,
            deviceStateLogProviderContract,
            orderPopupProvider,
            country,
            systemNotificationsManager,
            WindowPopupViewManager(),
            translationsProviderContract,
            clock,
            apiTemplateFormatter
        )
    }
}
