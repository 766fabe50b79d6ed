/*
 * Implements manual assignment by calling the remote API and turning each outcome into a typed
 * result. Each call completes as a Completable and refreshes the shared ContractRepository only on
 * success. It then becomes a Single holding a default value. ApiExceptions are mapped to error
 * objects and emitted as values, while other failures stay errors.
 */
package com.zenberel.delivery.model.di.services

import android.location.Location
import com.zenberel.delivery.location.LocationTrackingController
import com.zenberel.delivery.model.contract.manualassign.local.exceptions.AddOrderToContractException
import com.zenberel.delivery.model.contract.manualassign.local.exceptions.SetArrivedAtStartPointException
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.di.gateways.ContractRepository
import com.zenberel.delivery.model.v0.manualassign.api.LocationBody
import com.zenberel.delivery.model.v0.manualassign.api.ManualAssignApi
import com.zenberel.delivery.model.v0.manualassign.api.OrderIdBody
import com.zenberel.delivery.model.v0.manualassign.error.ManualAssignError
import com.zenberel.delivery.model.v0.manualassign.error.SetArrivedError
import io.reactivex.Single

class ManualAssignRepositoryImpl(
    private val api: ManualAssignApi,
    private val repository: ContractRepository,
) : ManualAssignRepository {

    /**
     * fromThrowable returns null for anything but an ApiException, and that null case is rethrown
     * wrapped in AddOrderToContractException.
     */
    private fun mapAddOrderError(e: Throwable): Single<ManualAssignError> =
        ManualAssignError.fromThrowable(e)?.let { Single.just(it) }
            ?: Single.error(AddOrderToContractException(e))

    private fun mapSetArrivedError(e: Throwable): Single<SetArrivedError> =
        SetArrivedError.fromThrowable(e)?.let { Single.just(it) }
            ?: Single.error(SetArrivedAtStartPointException(e))

    private fun Location.toLocationBody() = LocationBody(
        latitude = latitude,
        longitude = longitude
    )

    private fun invalidateContract() {
        repository.refreshContract()
    }

    /**
     * Throws if the repository holds no contract, which keeps the interface's rule of failing when
     * none exists.
     */
    override fun getActiveContract(): DetailedContract {
        return repository.getContract()!!
    }

    /**
     * doOnComplete comes before toSingleDefault, so the contract is refreshed only when the
     * request succeeds. Failures skip the refresh and go to the mapper.
     */
    override fun assignOrder(orderId: Long): Single<ManualAssignError> {
        return api.assignOrderManually(OrderIdBody(orderId))
            .doOnComplete { invalidateContract() }
            .toSingleDefault<ManualAssignError>(ManualAssignError.UnspecifiedError)
            .onErrorResumeNext(::mapAddOrderError)
    }

    /**
     * A failure to get the location also reaches mapSetArrivedError, so it ends as either a mapped
     * value or a SetArrivedAtStartPointException.
     */
    override fun arriveToStartPoint(): Single<SetArrivedError> {
        return LocationTrackingController.getCurrentLocation()
            .map { it.toLocationBody() }
            .flatMapCompletable { api.arriveToStartPoint(it) }
            .doOnComplete { invalidateContract() }
            .toSingleDefault<SetArrivedError>(SetArrivedError.GenericSetArrivedError)
            .onErrorResumeNext(::mapSetArrivedError)
    }
}
