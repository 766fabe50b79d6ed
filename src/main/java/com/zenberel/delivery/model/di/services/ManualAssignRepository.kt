package com.zenberel.delivery.model.di.services

import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.v0.manualassign.error.ManualAssignError
import com.zenberel.delivery.model.v0.manualassign.error.SetArrivedError
import io.reactivex.Single

/**
 * Known API failures come back as values inside the Single rather than as stream errors.
 */
interface ManualAssignRepository {
    /**
     * Returns the current contract; fails if there is none.
     */
    fun getActiveContract(): DetailedContract

    /**
     * Adds selected [orderId] to active contract. In success case contract will be refreshed.
     */
    fun assignOrder(orderId: Long): Single<ManualAssignError>

    /**
     * Sends the courier's current location as arrival at the contract start point.
     * Refreshes the contract on success.
     */
    fun arriveToStartPoint(): Single<SetArrivedError>
}
