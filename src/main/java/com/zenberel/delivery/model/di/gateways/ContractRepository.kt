/*
 * Contract gateway that triggers refreshes, returns the cached contract synchronously, streams
 * refresh results and loads one contract by id.
 */
package com.zenberel.delivery.model.di.gateways

import com.zenberel.delivery.model.contract.model.entity.DetailedContract

import io.reactivex.Observable
import io.reactivex.Single

interface ContractRepository {

    fun refreshContract()

    fun getContract(): DetailedContract?
    fun observeResults(): Observable<ContractResult>
    fun fetchContractById(contractId: Long): Single<DetailedContract>
}
