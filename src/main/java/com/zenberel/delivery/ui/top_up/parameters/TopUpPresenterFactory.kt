/*
 * Builds the top-up presenter from the injected config, formatter and translations plus the
 * courier of the current session.
 */
package com.zenberel.delivery.ui.top_up.parameters

import app.appconfig.AppConfigRepository
import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

class TopUpPresenterFactory : FragmentResourcesProvider<TopUpParametersFragment>() {
    fun createPresenter(
        appConfigProvider: AppConfigRepository,
        currencyFormatUtils: CurrencyFormatUtils,
        resources: TranslationResolver,
    ): TopUpParametersPresenter {
        // Requires a logged-in courier; with none, !! throws a NullPointerException.
        val courier = AuthorizationManager.getInstance().courier!!
        return TopUpParametersPresenter(appConfigProvider, courier, currencyFormatUtils, resources)
    }
}
