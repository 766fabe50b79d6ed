/*
 * Creates a new BalanceRepositoryImpl, with its own empty caches, from the given API and DAO
 * providers.
 */
package com.zenberel.delivery.model.balance

import app.data.room.resource.CoreDaoProvider
import ru.mibetec.base.model.network.ApiProvider

class BalanceRepositoryFactory {
    fun createBalanceRepository(apiBuilder: ApiProvider, database: CoreDaoProvider): BalanceRepository {
        return BalanceRepositoryImpl(apiBuilder, database)
    }
}
