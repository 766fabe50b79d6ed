/*
 * Turns a ContractWrapper into one of three outcomes: Success with the converted contract, Failure
 * with the error codes, or Empty when the wrapper holds neither.
 */
package com.zenberel.delivery.model.di.gateways

import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.contract.model.entity.toDetailedContract
import com.zenberel.delivery.model.contract.dto.ContractWrapper

import ru.mibetec.base.model.network.Consts

interface ContractResult {

    class Success(val contract: DetailedContract): ContractResult

    object Empty: ContractResult

    class Failure(val errors: List<Consts.Errors>): ContractResult

    companion object {

        /**
         * An entity wins over errors, so a wrapper holding a contract plus NO_INTERNET becomes
         * Success and the code is dropped.
         */
        fun of(dto: ContractWrapper): ContractResult {
            return dto.contractEntity?.let {
                Success(it.toDetailedContract())
            } ?: if (dto.errorCodes.isNotEmpty()) {
                Failure(dto.errorCodes.toList())
            } else {
                Empty
            }
        }
    }
}
