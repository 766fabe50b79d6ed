/*
 * Builds the failed-delivery repository from an order store, an order version history, a clock and
 * a MelneRenApi client made by the given ApiProvider.
 */
package app.melneren

import app.data.room.provider.Clock
import app.melneren.network.MelneRenApi
import app.orders.di.OrderVersionHistory
import app.orders.state.OrdersRepository
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

/**
 * Holds no state, so one instance can serve any number of createRepository calls.
 */
class MelneRenRepositoryFactory {

    /**
     * Builds a new repository on every call. MelneRenApi is always created for
     * ApiType.NEW_2_x.
     */
    fun createRepository(
        orderProvider: OrdersRepository,
        orderVersionHistoryProvider: OrderVersionHistory,
        apiBuilder: ApiProvider,
        clock: Clock,
    ): MelneRenRepository = MelneRenRepositoryImpl(
        orderProvider = orderProvider,
        orderVersionHistoryProvider = orderVersionHistoryProvider,
        api = apiBuilder.createApi(MelneRenApi::class.java, ApiType.NEW_2_x),
        clock = clock,
    )
}
