/*
 * Builds a ReturnOptionsPresenter from the order id, address id, checkin issue and courier
 * location stored in the fragment's parameters, and passes the other dependencies straight
 * through.
 */
package ru.mibetec.ui.return_options

import app.di.locale.TranslationResolver
import app.ui.FragmentRouting
import app.melneren.MelneRenRepository
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.navigation.DateRangeScreenFactory
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract

internal class ReturnOptionsPresenterFactory : FragmentRouting<ReturnOptionsFragment>() {
    fun createPresenter(
        fragment: ReturnOptionsFragment,
        failedDeliveryProvider: MelneRenRepository,
        dateFormatter: DateFormatter,
        currencyFormatUtils: CurrencyFormatUtils,
        router: Router,
        selectAddressScreenFactory: SelectAddressScreenFactoryContract,
        dateTimeIntervalPickerScreenFactory: DateRangeScreenFactory,
        resources: TranslationResolver
    ): ReturnOptionsPresenter {
        // Arguments are positional and must follow the constructor's order. courierLocation
        // becomes the presenter's nullable location, which is forwarded unchanged to the melneRen
        // call.
        return ReturnOptionsPresenter(
            fragment.parameters.orderId,
            fragment.parameters.addressId,
            fragment.parameters.checkinIssue,
            fragment.parameters.courierLocation,
            failedDeliveryProvider,
            dateFormatter,
            currencyFormatUtils,
            router,
            selectAddressScreenFactory,
            dateTimeIntervalPickerScreenFactory,
            resources,
        )
    }
}
