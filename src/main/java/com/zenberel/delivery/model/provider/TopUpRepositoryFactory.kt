package com.zenberel.delivery.model.provider

import ru.mibetec.base.model.network.ApiProvider

/**
 * Creates a new repository on every call.
 */
class TopUpRepositoryFactory {
    fun createRepository(apiBuilder: ApiProvider): TopUpRepository {
        return TopUpRepository(apiBuilder)
    }
}
