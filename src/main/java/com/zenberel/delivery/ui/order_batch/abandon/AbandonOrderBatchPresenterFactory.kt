/*
 * Builds an AbandonOrderBatchPresenter for an AbandonOrderBatchFragment. It takes the batch id
 * from the fragment's lazily read arguments and passes the repository, currency formatter and
 * translation resolver through unchanged.
 */
package com.zenberel.delivery.ui.order_batch.abandon

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.model.order_batch.OrderBatchRepository

class AbandonOrderBatchPresenterFactory : FragmentResourcesProvider<AbandonOrderBatchFragment>() {

    fun createPresenter(
        fragment: AbandonOrderBatchFragment,
        orderBatchProvider: OrderBatchRepository,
        currencyFormatUtils: CurrencyFormatUtils,
        resources: TranslationResolver
    ): AbandonOrderBatchPresenter {
        // Reading orderBatchId here throws if the fragment has no arguments.
        return AbandonOrderBatchPresenter(
            fragment.orderBatchId,
            orderBatchProvider,
            currencyFormatUtils,
            resources
        )
    }
}
