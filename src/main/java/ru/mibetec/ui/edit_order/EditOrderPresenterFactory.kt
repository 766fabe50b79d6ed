/*
 * Builds the edit-order presenter for a fragment. createPresenter passes every injected dependency
 * to EditOrderPresenter unchanged and takes the order id from the fragment, so the fragment's
 * orderId must be readable when the presenter is created.
 */
package ru.mibetec.ui.edit_order

import com.github.terrakok.cicerone.Router
import app.ui.FragmentRouting
import app.di.locale.TranslationResolver
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.ui.navigation.DateRangeScreenFactory
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract
import ru.mibetec.model.edit_order.EditOrderRepository

class EditOrderPresenterFactory: FragmentRouting<EditOrderFragment>() {

    /**
     * The parameter order differs from the constructor's. The fragment is used only for its
     * orderId, which goes third, after the two repositories.
     */
    fun createPresenter(
        editOrderFragment: EditOrderFragment,
        orderProvider: app.orders.state.OrdersRepository,
        editOrderProvider: EditOrderRepository,
        phoneFormatUtils: PhoneFormatBase,
        currencyFormatUtils: CurrencyFormatUtils,
        dateFormatter: DateFormatter,
        router: Router,
        selectAddressScreenFactory: SelectAddressScreenFactoryContract,
        dateTimeIntervalPickerScreenFactory: DateRangeScreenFactory,
        resources: TranslationResolver,
    ) =
        EditOrderPresenter(
            orderProvider,
            editOrderProvider,
            editOrderFragment.orderId,
            phoneFormatUtils,
            currencyFormatUtils,
            dateFormatter,
            router,
            selectAddressScreenFactory,
            dateTimeIntervalPickerScreenFactory,
            resources,
        )
}
