/*
 * Builds the manual-assign repository. It asks the ApiProvider for a ManualAssignApi of type
 * NEW_2_x, tagged "ManualAssignApi", and pairs that API with the given ContractRepository.
 */
package com.zenberel.delivery.model.di.services

import com.zenberel.delivery.model.di.gateways.ContractRepository
import com.zenberel.delivery.model.v0.manualassign.api.ManualAssignApi
import ru.mibetec.base.model.network.ApiProvider
import ru.mibetec.base.model.network.ApiType

class ManualAssignRepositoryFactory {

    fun createRepository(
        builder: ApiProvider,
        repository: ContractRepository,
    ): ManualAssignRepository {
        return ManualAssignRepositoryImpl(
            api = builder.createApi(ManualAssignApi::class.java, ApiType.NEW_2_x, tag = "ManualAssignApi"),
            repository = repository,
        )
    }
}
