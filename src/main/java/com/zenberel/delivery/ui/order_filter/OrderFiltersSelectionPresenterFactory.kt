/*
 * Builds an OrderFiltersSelectionPresenter for a given fragment. The repositories, currency
 * formatter and translation resolver are passed in, and the rest is gathered from the fragment and
 * from the authorization singleton. That rest is the fragment's working-mode flag, the current
 * courier and a private "filters" SharedPreferences file, all passed to the constructor in a fixed
 * positional order.
 */
package com.zenberel.delivery.ui.order_filter

import android.content.Context
import app.appconfig.AppConfigRepository
import app.network.di.OrderFilterRepository
import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

/** Фабрика для создания презентера экрана фильтра заказов. **/
class OrderFiltersSelectionPresenterFactory : FragmentResourcesProvider<OrderFiltersSelectionFragment>() {
    /** Сгенерировать презентер. **/
    fun providePresenter(
        fragment: OrderFiltersSelectionFragment,
        orderFilterProvider: OrderFilterRepository,
        appConfigProvider: AppConfigRepository,
        currencyFormatUtils: CurrencyFormatUtils,
        resources: TranslationResolver
    ): OrderFiltersSelectionPresenter {
        val enabledWorkingModeOnSuccess = fragment.enableWorkingModeOnSuccess
        // Requires a logged-in courier: if the singleton holds none, the non-null assertion throws
        // NullPointerException here.
        val courierWrapper = AuthorizationManager.getInstance().courier!!
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must run after attachment.
        val preferences = fragment.requireContext().getSharedPreferences("filters", Context.MODE_PRIVATE)
        return OrderFiltersSelectionPresenter(
            enabledWorkingModeOnSuccess,
            courierWrapper,
            orderFilterProvider,
            appConfigProvider,
            preferences,
            currencyFormatUtils,
            resources
        )
    }
}
