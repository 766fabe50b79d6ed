/*
 * Builds the bank repository from an API provider and a database; each call constructs a new
 * BankRepositoryImpl, which then becomes the one requireInstance returns.
 */
package com.zenberel.delivery.model.bank2

import app.data.room.resource.CoreDaoProvider
import ru.mibetec.base.model.network.ApiProvider

class BankRepositoryFactory {
    fun createBankRepository(apiBuilder: ApiProvider, database: CoreDaoProvider): BankRepository {
        return BankRepositoryImpl(apiBuilder, database)
    }
}
