/*
 * Each create call builds a new QuarantineDocumentRepository from the given providers and returns
 * it only through the QuarantineRepository interface.
 */
package com.zenberel.delivery.injection

import com.zenberel.delivery.model.profile.country.RequisitesProvider
import ru.mibetec.base.model.network.ApiProvider

class QuarantineRepositoryFactory {
    fun create(
            requisitesProvider: RequisitesProvider,
            apiBuilder: ApiProvider,
    ): QuarantineRepository {
        return QuarantineDocumentRepository(requisitesProvider, apiBuilder)
    }
}
