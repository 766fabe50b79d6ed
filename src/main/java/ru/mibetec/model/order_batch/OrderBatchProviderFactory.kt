/*
 * Builds the order batch repository. It creates OrderBatchApi through ApiProvider with
 * ApiType.NEW_2_x, then passes that API, the courier repository and the DAO provider to
 * OrderBatchProvider.
 */
package ru.mibetec.model.order_batch

import app.data.room.resource.CoreDaoProvider
import app.courier.CourierRepository
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.order_batch.dto.OrderBatchApi

class OrderBatchProviderFactory {

    fun createOrderBatchProvider(
        apiBuilder: ApiProvider,
        courierProviderContract: CourierRepository,
        database: CoreDaoProvider
    ): OrderBatchRepository =
        OrderBatchProvider(
            apiBuilder.createApi(OrderBatchApi::class.java, ApiType.NEW_2_x),
            courierProviderContract,
            database
        )
}
