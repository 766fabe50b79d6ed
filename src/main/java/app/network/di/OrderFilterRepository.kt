package app.network.di

import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.model.order_filter.local.OrderFilter

/**
 * Order filter repository.
 */
interface OrderFilterRepository {
    /**
     * Fetch filters from the backend.
     */
    fun fetchFilters(): Single<List<OrderFilter>>

    /**
     * Save filter list to the backend.
     */
    fun saveFilters(filters: List<OrderFilter>): Completable
}
