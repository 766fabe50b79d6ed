/*
 * Builds the map presenter, taking the batch id from the fragment's orderBatchId, so the fragment
 * needs its newInstance arguments first.
 */
package com.zenberel.delivery.ui.order_batch.map

import app.ui.FragmentResourcesProvider
import ru.mibetec.model.order_batch.OrderBatchRepository

class OrderBatchDetailsMapPresenterFactory : FragmentResourcesProvider<OrderBatchDetailsMapFragment>() {

    fun createPresenter(fragment: OrderBatchDetailsMapFragment, orderBatchProvider: OrderBatchRepository): OrderBatchDetailsMapPresenter {
        return OrderBatchDetailsMapPresenter(fragment.orderBatchId, orderBatchProvider)
    }
}
