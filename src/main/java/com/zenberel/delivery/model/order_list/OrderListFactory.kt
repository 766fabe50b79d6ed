/*
 * Builds an OrderListSource by wrapping the given order and batch repositories in an
 * OrderListRepository, together with the AuthorizationManager returned by getInstance().
 */
package com.zenberel.delivery.model.order_list

import app.orders.state.OrdersRepository
import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.model.order_batch.OrderBatchRepository

class OrderListFactory {

    fun createOrderList(orderProvider: OrdersRepository, orderBatchProvider: OrderBatchRepository): OrderListSource {
        val authorizationManager = AuthorizationManager.getInstance()
        return OrderListRepository(authorizationManager, orderProvider, orderBatchProvider)
    }
}
