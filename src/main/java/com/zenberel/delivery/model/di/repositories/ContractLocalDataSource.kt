/*
 * Local store for a contract; the implementation clears storage when saving null.
 */
package com.zenberel.delivery.model.di.repositories

import com.zenberel.delivery.model.contract.model.entity.ContractEntity

import io.reactivex.Single

interface ContractLocalDataSource {
    fun getContracts(): Single<ContractEntity>
    fun saveContract(contractEntity: ContractEntity?)
}
