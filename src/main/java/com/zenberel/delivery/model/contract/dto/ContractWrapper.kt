package com.zenberel.delivery.model.contract.dto

import com.zenberel.delivery.model.contract.model.entity.ContractEntity
import ru.mibetec.base.model.network.response.ErrorHolder

/**
 * contractEntity stays null until something assigns it.
 */
class ContractWrapper : ErrorHolder() {
    var contractEntity: ContractEntity? = null
}
