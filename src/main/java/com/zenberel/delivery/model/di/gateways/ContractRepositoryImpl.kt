/*
 * Keeps the current contract in memory and publishes the results of each refresh. refreshContract
 * runs on the io scheduler. It fetches the active contract remotely, wraps it in a ContractWrapper
 * and mirrors it to local storage, then handleRemoteResponse picks the fresh result, the cached
 * contract or the local copy. Successful results go into a PublishSubject that observeResults maps
 * to ContractResult, while failures are only logged. The contract field is shared by getContract
 * and both load paths, and fetchContractById bypasses it.
 */
package com.zenberel.delivery.model.di.gateways

import app.core.base.logging.Logger

import com.zenberel.delivery.model.contract.model.entity.ContractEntity
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.contract.model.entity.toDetailedContract
import com.zenberel.delivery.model.di.handlers.ContractApi
import com.zenberel.delivery.model.di.handlers.ContractRemoteDataSource
import com.zenberel.delivery.model.di.repositories.ContractLocalDataSource
import com.zenberel.delivery.model.contract.dto.ContractTimeSlot
import com.zenberel.delivery.model.contract.dto.ContractWrapper

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.PublishSubject

import retrofit2.Response

import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.ErrorCodeMapper

class ContractRepositoryImpl(
    private val api: ContractApi,
    private var remoteDataSource: ContractRemoteDataSource,
    private var localDataSource: ContractLocalDataSource,
):  ContractRepository {

    /**
     * Written by the remote success branch and by local loads; a later refresh that brings only
     * errors leaves it unchanged.
     */
    private var contract: ContractEntity? = null
    /**
     * There is no replay, so observeResults subscribers see only refreshes that finish after they
     * subscribe.
     */
    private val subject = PublishSubject.create<ContractWrapper>()
    private val disposables = CompositeDisposable()

    /**
     * A failed check, or a missing contract or timeSlot, throws here, and map in fetchContractById
     * turns that into an error of the Single.
     */
    private fun toDetailedContract(response: Response<ContractTimeSlot>): DetailedContract {
        check(response.isSuccessful()) { "you've got unsuccessful response" }
        return response.body()?.let {
            ContractEntity.create(it.contract!!, it.timeSlot!!, it.manualAssignOrders)
        }?.let {
            it.toDetailedContract()
        }?: throw IllegalStateException("body should exist in successful response")
    }

    private fun fetchFromRemote(): Single<ContractWrapper> {
        return loadFromRemoteSource()
            .flatMap { handleRemoteResponse(it) }
    }

    // On failure the last known contract is kept while offline; without one, the local copy is tried
    private fun handleRemoteResponse(response: ContractWrapper): Single<ContractWrapper> {
        return when {
            // The cache takes whatever entity came back here, even null.
            response.errorCodes.size == 0 -> {
                contract = response.contractEntity
                Single.just(response)
            }

            contract != null -> {
                // Example: errors [NO_INTERNET] with cached contract C give a new wrapper holding
                // C and only NO_INTERNET, which ContractResult turns into Success; any other error
                // list passes on unchanged.
                if (response.errorCodes.contains(Consts.Errors.NO_INTERNET)) {
                    ContractWrapper()
                        .apply { contractEntity = contract }
                        .apply { errorCodes.add(Consts.Errors.NO_INTERNET) }
                        .let {
                            Single.just(it)
                        }
                } else {
                    Single.just(response)
                }
            }

            else -> {
                // The remote fallback in this path calls loadFromRemoteSource rather than this
                // method, so the chain cannot loop.
                loadFromLocalThenRemote()
            }
        }
    }

    private fun loadFromLocalThenRemote(): Single<ContractWrapper> {
        return localDataSource.getContracts()
            .flatMap { handleLocalContract(it) }
            .onErrorResumeNext(loadFromRemoteSource())
    }

    private fun handleLocalContract(contract: ContractEntity): Single<ContractWrapper> {
        this.contract = contract
        return ContractWrapper()
            .apply { contractEntity = contract }
            .let { Single.just(it) }
    }

    private fun loadFromRemoteSource(): Single<ContractWrapper> {
        return remoteDataSource.getActiveContract()
            .flatMap { handleServerResponse(it) }
    }

    private fun handleServerResponse(serverResponse: ContractTimeSlot): Single<ContractWrapper> {
        // Either an entity or the mapped error codes get filled, never both; saveLocal runs either
        // way, and without an entity the local store is wiped.
        val contract = ContractWrapper()
        when {
            serverResponse.hasError() && serverResponse.contract != null -> {
                contract.contractEntity = ContractEntity.create(
                    serverResponse.contract,
                    serverResponse.timeSlot!!,
                    serverResponse.manualAssignOrders
                )
            }
            serverResponse.errorCodes.isNotEmpty() -> {
                contract.errorCodes.addAll(ErrorCodeMapper().apply(serverResponse.errorCodes))
            }
        }
        saveLocal(contract.contractEntity)
        return Single.just(contract)
    }

    private fun saveLocal(contract: ContractEntity?) {
        localDataSource.saveContract(contract)
    }

    private fun toContractResult(response: ContractWrapper): ContractResult {
        return ContractResult.of(response)
    }

    private fun emitResult(response: ContractWrapper) {
        subject.onNext(response)
    }

    private fun logUpdateError(e: Throwable) {
        Logger.error("ContractRepository", "unknown error during contract update", e)
    }


    override fun refreshContract() {
        // The observer adds itself to disposables on start and removes itself on either outcome;
        // errors never reach the subject, so observers get no emission for them.
        fetchFromRemote()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(object : DisposableSingleObserver<ContractWrapper>() {
                override fun onStart() {
                    disposables.add(this)
                }

                override fun onSuccess(t: ContractWrapper) {
                    disposables.delete(this)
                    emitResult(t)
                }

                override fun onError(e: Throwable) {
                    disposables.delete(this)
                    logUpdateError(e)
                }
            })
    }

    override fun getContract(): DetailedContract? {
        return contract?.let {
            it.toDetailedContract()
        }
    }

    override fun observeResults(): Observable<ContractResult> {
        return subject
            .map { toContractResult(it) }
    }

    override fun fetchContractById(contractId: Long): Single<DetailedContract> {
        // Goes straight to the API, so the result neither updates the cache nor reaches the
        // subject.
        return api.getContractById(contractId).map { toDetailedContract(it) }
    }
}
