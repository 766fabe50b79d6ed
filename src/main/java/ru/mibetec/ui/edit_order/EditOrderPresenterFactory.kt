package ru.mibetec.ui.edit_order

import e.a.b.a.m
import app.ui.FragmentRouting
import app.di.locale.f_2
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.ui.navigation.DateRangeScreenFactory
import ru.mibetec.base.ui.navigation.SelectAddressScreenFactoryContract
import ru.mibetec.model.edit_order.EditOrderRepository

class EditOrderPresenterFactory: FragmentRouting<EditOrderFragment>() {

    /**
     * The fragment supplies only orderId. Every other argument is forwarded unchanged, in the
     * presenter's constructor order.
     */
    fun createPresenter(
        editOrderFragment: EditOrderFragment,
        orderProvider: j.a.b.g.a,
        editOrderProvider: EditOrderRepository,
        phoneFormatUtils: PhoneFormatBase,
        currencyFormatUtils: CurrencyFormatUtils,
        dateFormatter: DateFormatter,
        router: m,
        selectAddressScreenFactory: SelectAddressScreenFactoryContract,
        dateTimeIntervalPickerScreenFactory: DateRangeScreenFactory,
        resources: f_2,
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
