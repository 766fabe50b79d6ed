/*
 * Creates the order logging and order viewed API clients through ApiProvider; only the logging
 * client sets an explicit api type and tag.
 */
package com.zenberel.delivery.model.orderlogging

import com.zenberel.delivery.model.markorderviewed.MarkOrderViewedApi
import com.zenberel.delivery.model.order.logging.OrderLogApi
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class OrderLoggingModule {

    /**
     * JvmName replaces the mangled JVM name that the internal modifier would give this function.
     */
    @JvmName("provideOrderLoggingApi")
    internal fun provideOrderLoggingApi(apiBuilder: ApiProvider): OrderLogApi =
        apiBuilder.createApi(OrderLogApi::class.java, apiType = ApiType.NEW_2_x, tag = "OrderLoggingApi")

    fun provideOrderViewedApi(apiBuilder: ApiProvider): MarkOrderViewedApi =
        apiBuilder.createApi(MarkOrderViewedApi::class.java)

}
