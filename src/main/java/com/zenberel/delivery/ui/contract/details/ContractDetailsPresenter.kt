/*
 * The presenter keeps the contract-details screen in step with the contract repository's result
 * stream. On attach it subscribes to observeResults and then asks for a refresh, and each result
 * is stored in lastContractResult, whose change handler shows items, the no-internet state, an
 * error dialog or the empty state. A successful result also starts an onboarding fetch, and when
 * that fetch returns, the list is rebuilt with the onboarding included. User actions such as
 * abandoning, manual arrival at the start point, route duration and location each call their
 * repository or use case and report the outcome back to the view.
 */
package com.zenberel.delivery.ui.contract.details

import android.location.Location

import br.delivery.R

import com.zenberel.delivery.location.acquireCurrentLocation
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.di.errors.AbandonOrderUseCase
import com.zenberel.delivery.model.di.gateways.ContractRepositoryImpl
import com.zenberel.delivery.model.di.gateways.ContractResult
import com.zenberel.delivery.model.di.services.ManualAssignRepository
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.model.timeslots.CancellationConfirmationMessageSpec
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.v0.contract.details.ContractDetailsItemsBuilder
import com.zenberel.delivery.model.v0.manualassign.error.SetArrivedError
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetails

import app.core.RxSchedulers
import app.di.locale.TranslationResolver

import app.core.base.logging.CrashReporter
import app.core.base.logging.Logger

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.properties.Delegates

import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.base.utils.observeOnMainMaybe

class ContractDetailsPresenter(
    private val contractRepository: ContractRepositoryImpl,
    private val timeslotProvider: TimeslotsRepository,
    private val abandonContract: AbandonOrderUseCase,
    private val resources: TranslationResolver,
    private val manualAssignProvider: ManualAssignRepository,
    private val mapper: ContractDetailsItemsBuilder,
    private val onboardingProvider: OnboardingRepository
) : AttachablePresenter<ContractDetailsView>() {

    /**
     * Passed to the items builder on each render; changing it does not re-render by itself.
     */
    private var expanded = false
    /**
     * Null until an onboarding fetch succeeds; once set, loadOnboarding fetches nothing more and
     * openOnboarding can use it.
     */
    private var contractOnboarding: Onboarding? = null
    /**
     * Non-null while a fetch is live; because doOnDispose runs only on disposal, it also stays set
     * after a fetch ends in an error, so that fetch is not repeated.
     */
    private var onboardingSubscription: Disposable? = null

    private var firstRun = true

    /**
     * Delegates.observable runs the handler on every assignment, even of an equal value, so each
     * repository emission re-renders; a Success shows the contract with whatever onboarding is
     * loaded so far, then starts the onboarding fetch if none has been made.
     */
    private var lastContractResult: ContractResult? by Delegates.observable<ContractResult?>(null) { _, _, result ->
        when (result) {
            is ContractResult.Success -> {
                showContract(result.contract)
                loadOnboarding(result.contract)
            }
            is ContractResult.Failure -> {
                // NO_INTERNET anywhere in the error list wins over any other errors listed with
                // it.
                if (result.errors.contains(Consts.Errors.NO_INTERNET)) {
                    view?.showNoInternet()
                } else {
                    Logger.logError("RouteDetailsPresenter", "ContractResult.Error: ${result.errors}")
                    view?.showErrorDialog(
                        resources.getString(R.string.error),
                        resources.getString(R.string.error_unknown)
                    )
                }
            }
            is ContractResult.Empty -> view?.showEmpty()
        }
    }


    /**
     * Used as the result handler of arriveToStartPoint: the generic case hides the inline error
     * and every other case shows its own message; view!! throws if this runs while no view is
     * attached.
     */
    private fun showAbandonResult(result: SetArrivedError) {
        val messageId = when (result) {
            is SetArrivedError.GenericSetArrivedError -> null

            is SetArrivedError.SetArrivedNoActiveContractError -> R.string.error_modern_courier_has_no_active_contract
            is SetArrivedError.UnableToPerformError -> R.string.error_modern_unable_to_perform
            is SetArrivedError.SetArrivedNetworkError -> R.string.generic_no_internet
            is SetArrivedError.SetArrivedUnknownError -> R.string.error_unknown
        }
        if (messageId == null) {
            view!!.hideError()
        } else {
            view!!.showError(resources.getString(messageId))
        }
    }

    /**
     * A response that is neither successful nor carries errors shows nothing.
     */
    private fun onAbandonSuccess(response: AbandonOrderUseCase.Response) {
        when {
            // The OK refreshes the contract: with none left, the orders screen takes over.
            response.isSuccess -> {
                view?.showErrorDialog(
                    resources.getString(R.string.route_cancel_success_title),
                    resources.getString(R.string.route_cancel_success_message),
                    ::clearContractCache
                )
            }
            response.errors.isNotEmpty() -> when {
                response.errors.contains(Consts.Errors.NO_INTERNET) -> {
                    view?.showNoInternet()
                }
                else -> {
                    view?.showErrorDialog(
                        resources.getString(R.string.error),
                        resources.getString(R.string.error_unknown)
                    )
                }
            }
        }
    }

    /**
     * Any failure of the use-case stream, whatever its type, ends in the generic unknown-error
     * dialog.
     */
    private fun onAbandonError(error: Throwable) {
        view?.showErrorDialog(
            resources.getString(R.string.error),
            resources.getString(R.string.error_unknown)
        )
    }

    private fun loadOnboarding(contract: DetailedContract) {
        // A fetch cut short by a detach is made again on the next successful result; otherwise at
        // most one onboarding fetch is made per presenter instance.
        if (contractOnboarding != null || onboardingSubscription != null) return
        // Results are observed on the main scheduler, so the onboarding fields and the view are
        // touched from the main thread.
        onboardingSubscription = onboardingProvider
            .fetchNonViewedOnboarding(OnboardingDisplayLocation.AfterContract(contract.timeSlotId), forceLocationOverride = true)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnDispose { onboardingSubscription = null }
            .subscribe(
                { onboarding -> onOnboardingLoaded(contract, onboarding) },
                { error -> onOnboardingError(error) }
            )
            .also { it.addDisposable() }
    }

    /**
     * Re-renders the contract that started the fetch, which may be older than the latest result.
     */
    private fun onOnboardingLoaded(contract: DetailedContract, onboarding: Onboarding) {
        contractOnboarding = onboarding
        showContract(contract)
    }

    private fun onOnboardingError(error: Throwable) {
        Logger.logException("Failed to load contract onboarding", error)
    }

    private fun showContract(contract: DetailedContract) {
        view?.showItems(items = mapper.buildItems(contract, contractOnboarding, expanded))
    }

    private fun onLocationReceived(location: Location) {

    }

    private fun onLocationError(error: Throwable) {

    }

    /**
     * Valid only after a Success result: any other state throws IllegalStateException, and a
     * missing abandon fee throws NullPointerException; the fee apply time falls back to the start
     * time when abandonFeeApplyStart is null.
     */
    fun showRouteDuration(duration: Long) {
        val result = lastContractResult
        when (result) {
            is ContractResult.Success -> {
                val contract = result.contract
                val spec = CancellationConfirmationMessageSpec(
                    startDateTime = contract.startDateTime,
                    applyDateTime = contract.abandonFeeApplyStart ?: contract.startDateTime,
                    contractAbandonFee = contract.contractAbandonFee!!,
                    contractLateAbandonFee = contract.contractLateAbandonFee!!
                )
                val message = timeslotProvider.getCancellationMessage(spec)
                view?.showDuration(message.create(resources), duration)
            }
            else -> error("should not be called when entity is null")
        }
    }

    fun showDetails(details: TariffDetails) {
        view?.showDetails(details)
    }

    /**
     * Takes effect at the next showContract, triggered by a new result or a loaded onboarding.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun refreshContract() {
        clearContractCache()
    }

    /**
     * Precondition: onboarding must have loaded, otherwise the !! throws.
     */
    fun openOnboarding() {
        view?.showOnboarding(contractOnboarding!!)
    }

    fun openUrl(url: String) {
        view?.openUrl(url)
    }

    /**
     * Subscribes before asking for a refresh, so a result the refresh emits afterwards reaches the
     * new subscription.
     */
    override fun onViewAttached(view: ContractDetailsView) {
        subscribeToContract()

        if (firstRun) {
            firstRun = false
        }

        clearContractCache()
    }

    fun requestLocation() {
        requestCurrentLocation()
        view?.showLocationLoading()
    }

    fun requestManualAssign() {
        manualAssignProvider.arriveToStartPoint()
            .observeOnMainMaybe()
            .subscribe(::showAbandonResult, ::onArrivalFailure)
            .addDisposable()
    }

    /**
     * The use case runs on the io scheduler and its response is handled on the main thread.
     */
    fun abandonContract(contractId: Long) {
        abandonContract.execute(AbandonOrderUseCase.RequestValues(contractId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onAbandonSuccess,
                ::onAbandonError
            )
            .addDisposable()
    }

    /**
     * A stream failure is shown the same way as an unknown-error result, and then the throwable is
     * reported.
     */
    private fun onArrivalFailure(throwable: Throwable) {
        showAbandonResult(SetArrivedError.SetArrivedUnknownError)
        CrashReporter.report(throwable)
    }

    /**
     * Only requests a refresh; the new result reaches the presenter through the observeResults
     * subscription.
     */
    private fun clearContractCache() {
        contractRepository.refreshContract()
    }

    private fun subscribeToContract() {
        contractRepository.observeResults()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onContractUpdate,
                ::onContractUpdateError
            )
            .addDisposable()
    }

    /**
     * The assignment fires the lastContractResult handler, which does all the rendering.
     */
    private fun onContractUpdate(result: ContractResult) {
        lastContractResult = result
    }

    /**
     * An error ends this subscription, so later results arrive only after the next attach
     * subscribes again.
     */
    private fun onContractUpdateError(error: Throwable) {
        Logger.logError("RouteDetailsPresenter", "error updating contract", error)
        view?.showErrorDialog(
            resources.getString(R.string.error),
            resources.getString(R.string.error_unknown)
        )
    }

    private fun requestCurrentLocation() {
        acquireCurrentLocation().subscribe(
            { location -> onLocationReceived(location) },
            { error -> onLocationError(error) }
        ).consumeDisposable()
    }
}
