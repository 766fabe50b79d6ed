/*
 * Stores a contract in the database through ContractDao. Saving replaces all rows, and reading
 * rebuilds the entity from the first snapshot with its route points and orders attached.
 */
package com.zenberel.delivery.model.di.repositories

import app.data.room.resource.CoreDaoProvider

import com.zenberel.delivery.model.contract.model.entity.ContractEntity
import com.zenberel.delivery.model.contract.model.entity.ContractSnapshot

import io.reactivex.Single
import io.reactivex.SingleSource

class ContractLocalDataSourceImpl(
    database: CoreDaoProvider
) : ContractLocalDataSource {

    private val dao: ContractDao = database.getDao(ContractDao::class.java)

    private fun mapContractEntity(list: List<ContractSnapshot>): SingleSource<ContractEntity> {
        // Only the first snapshot is used; an empty list throws here, which the repository's
        // onErrorResumeNext turns into a remote fetch.
        return list[0].entity.apply {
            this?.timeslotRows = list[0].routePoints
            this?.paymentRows = list[0].orders
        }.let {
            Single.just(it)
        }
    }

    override fun getContracts(): Single<ContractEntity> {
        return dao.getContractRows().flatMap { mapContractEntity(it) }
    }

    override fun saveContract(contractEntity: ContractEntity?) {
        // Deleting first keeps at most one contract stored, and null stops right after the wipe.
        dao.deleteAll()
        if (contractEntity == null) return
        dao.insertContract(contractEntity)
        for(order in contractEntity.paymentRows) {
            order.parentId = contractEntity.timeSlotContractId.toInt()
            dao.insertZensaRo(order)
        }

        for (timeSlot in contractEntity.timeslotRows) {
            timeSlot.parentId = contractEntity.timeSlotContractId.toInt()
            dao.insertContractItem(timeSlot)
        }
    }
}
