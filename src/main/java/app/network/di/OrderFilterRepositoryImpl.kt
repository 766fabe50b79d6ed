/*
 * Connects OrderFilterApi to the OrderFilter model: each fetched DTO is wrapped into a model, and
 * saved models are reduced to id, applied flag and value before posting.
 */
package app.network.di

import app.network.di.filter.OrderFilterApi
import app.network.di.filter.OrderFilterListResponse
import app.network.di.filter.OrderFilterSaveRequest
import app.network.di.filter.OrderFilterUpdate
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.model.order_filter.local.OrderFilter

/**
 * Order filter repository implementation.
 */
class OrderFilterRepositoryImpl(
    private val api: OrderFilterApi
) : OrderFilterRepository {

    /**
     * Fetches order filter list.
     */
    override fun fetchFilters(): Single<List<OrderFilter>> {
        return api.queryOrderFilters().map { it.toModels() }
    }

    /**
     * Save filter list to the backend.
     */
    override fun saveFilters(filters: List<OrderFilter>): Completable {
        val updates = filters.map {
            OrderFilterUpdate(
                it.id,
                it.isApplied,
                it.value?.toPlainString()
            )
        }
        return api.saveOrderFilters(OrderFilterSaveRequest(updates))
    }

    private fun OrderFilterListResponse.toModels(): List<OrderFilter> {
        return filters.map { OrderFilter(it) }
    }
}
