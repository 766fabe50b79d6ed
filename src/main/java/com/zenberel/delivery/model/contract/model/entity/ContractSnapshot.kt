/*
 * Room relation holder that loads one contract row along with the order rows and route point rows
 * whose parent_id equals its time_slot_contract_id.
 */
package com.zenberel.delivery.model.contract.model.entity

import androidx.room.Embedded
import androidx.room.Relation

class ContractSnapshot {

    @Embedded
    var entity: ContractEntity? = null

    @Relation(parentColumn = "time_slot_contract_id", entityColumn = "parent_id")
    var orders: List<OrderEntity> = ArrayList()

    @Relation(parentColumn = "time_slot_contract_id", entityColumn = "parent_id")
    var routePoints: List<RoutePointEntity> = ArrayList()
}
