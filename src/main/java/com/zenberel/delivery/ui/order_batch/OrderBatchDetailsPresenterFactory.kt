/*
 * Builds the order batch details presenter and its clipboard helper for an
 * OrderBatchDetailsFragment. createPresenter takes the batch id and the list-refresh id from the
 * fragment. The injected repositories, formatters, time zone provider and translation resolver
 * pass to the presenter unchanged.
 */
package com.zenberel.delivery.ui.order_batch

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import app.time.zone.TimeZoneProvider
import app.appconfig.AppConfigRepository
import app.orders.di.OrderVersionHistory
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.templates.TemplateFormatContract
import ru.mibetec.base.utils.callbacks.ClipboardCallback
import ru.mibetec.base.utils.callbacks.StringCallback
import ru.mibetec.model.order_batch.OrderBatchRepository

class OrderBatchDetailsPresenterFactory : FragmentResourcesProvider<OrderBatchDetailsFragment>() {

    fun createPresenter(
        fragment: OrderBatchDetailsFragment,
        orderBatchProvider: OrderBatchRepository,
        orderVersionHistoryProvider: OrderVersionHistory,
        appConfigProvider: AppConfigRepository,
        clipboardProvider: StringCallback,
        timeZoneProvider: TimeZoneProvider,
        dateFormatter: DateFormatter,
        currencyFormatUtils: CurrencyFormatUtils,
        resources: TranslationResolver,
        apiTemplateFormatterContract: TemplateFormatContract
    ): OrderBatchDetailsPresenter {
        // Arguments are positional, so their order must match the presenter constructor's
        // parameter order. Only the first two values come from the fragment itself.
        return OrderBatchDetailsPresenter(
            fragment.orderBatchId,
            fragment.orderBatchListRefreshId,
            orderBatchProvider,
            orderVersionHistoryProvider,
            appConfigProvider,
            clipboardProvider,
            timeZoneProvider,
            dateFormatter,
            currencyFormatUtils,
            resources,
            apiTemplateFormatterContract
        )
    }

    /**
     * The clipboard callback is built from the fragment's context. requireContext throws if the
     * fragment is not attached, so call this only while it is attached.
     */
    fun createClipboardProvider(fragment: OrderBatchDetailsFragment): StringCallback =
        ClipboardCallback(fragment.requireContext())
}
