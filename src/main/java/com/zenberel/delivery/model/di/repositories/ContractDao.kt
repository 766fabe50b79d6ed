/*
 * Row storage for contracts: inserts a contract with its OrderEntity and RoutePointEntity child
 * rows, reads them back as ContractSnapshot lists, and deletes everything.
 */
package com.zenberel.delivery.model.di.repositories

import com.zenberel.delivery.model.contract.model.entity.ContractEntity
import com.zenberel.delivery.model.contract.model.entity.ContractSnapshot
import com.zenberel.delivery.model.contract.model.entity.OrderEntity
import com.zenberel.delivery.model.contract.model.entity.RoutePointEntity

import io.reactivex.Single

interface ContractDao {
    fun insertZensaRo(row: OrderEntity)

    fun insertContractItem(row: RoutePointEntity)

    fun insertContract(row: ContractEntity)

    fun getContractRows(): Single<List<ContractSnapshot>>

    fun deleteAll()
}
