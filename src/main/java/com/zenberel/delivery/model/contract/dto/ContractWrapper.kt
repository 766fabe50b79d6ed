/*
 * Result holder that adds an optional mapped contract entity to the error list inherited from
 * ErrorHolder.
 */
package com.zenberel.delivery.model.contract.dto

import com.zenberel.delivery.model.contract.model.entity.ContractEntity
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.response.ErrorHolder

class ContractWrapper : ErrorHolder() {
    /**
     * Starts null, and nothing in this class assigns it.
     */
    var contractEntity: ContractEntity? = null

    /** The mapped error codes (the holder's errors). */
    val errorCodes: MutableList<Consts.Errors> get() = errors
}
