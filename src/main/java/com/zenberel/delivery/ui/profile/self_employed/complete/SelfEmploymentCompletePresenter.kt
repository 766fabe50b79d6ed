/*
 * Drives the finished-registration screen. On first attach it subscribes to the subsidies
 * resource, records analytics when registration is marked open, and sends the stored bank details
 * to the view. Each subsidies snapshot decides whether the warning is shown. The stop flow runs
 * askStopConfirmation and then stopRegistration, which calls the repository's cancel request with
 * progress and error feedback. Subscriptions are registered with addUntilDestroy.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete

import app.core.RxSchedulers
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.subsidies.SubsidiesStore
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.SelfEmployedRegistrationCompletedEvent

class SelfEmploymentCompletePresenter (
    private val coordinator: BottomPanelScreenFactory.ClosePanelListener,
    private val wrapper: CourierWrapper,
    private val selfEmployedProvider: SelfEmployedRepository,
    private val subsidiesProvider: SubsidiesStore,
    private val resources: TranslationResolver
) : BaseMoxyPresenter<SelfEmploymentCompleteView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Switching to the main scheduler lets snapshots call viewState directly.
        subsidiesProvider
            .networkResource
            .observe()
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(this::onSubsidiesLoaded)
            .addUntilDestroy()

        // Every registration step is tracked as opened, followed by one completion event.
        if (selfEmployedProvider.isRegistrationOpened()) {
            // Аналитика
            SelfEmployedRegistrationStep.values().forEach { step ->
                step.trackStepOpened(true)
            }
            Analytics.trackEvent(SelfEmployedRegistrationCompletedEvent)
        }

        // Missing bank values become empty strings, so the fields are cleared rather than left
        // stale.
        viewState.showBankDetails(
            wrapper.model.bankId ?: "",
            wrapper.model.bankAccount ?: ""
        )
    }

    /**
     * Only active subsidies count. Null data or an empty list hides the warning, as does a changed
     * cashless orders count. For example, two active subsidies with an unchanged count show a
     * warning listing both titles.
     */
    private fun onSubsidiesLoaded(snapshot: NetworkResource.Snapshot<List<GovernmentSubsidy>>) {
        val subsidies = snapshot
            .data
            ?.filter { it.isActive }
        if (subsidies.isNullOrEmpty() || !selfEmployedProvider.isCashlessOrdersCountUnchanged()) {
            viewState.hideSubsidiesWarning()
        } else {
            viewState.showSubsidiesWarning(subsidies.map { it.title })
        }
    }

    fun onSubsidyLinkClicked() {
        coordinator.onPanelClosed()
    }

    fun askStopConfirmation() {
        viewState.showStopConfirmation()
    }

    /**
     * doOnSubscribe shows progress before the request starts. doFinally hides it after success or
     * error, so the spinner never outlives the request. Any error is replaced by one fixed
     * server-error message and the throwable is not shown.
     */
    fun stopRegistration() {
        selfEmployedProvider.cancelRegistration()
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { showProgressOnSubscribe() }
            .doFinally(this::onCancelFinished)
            .subscribe({ doNothing() }, this::onCancelError)
            .addUntilDestroy()
    }

    private fun doNothing() {}

    private fun showProgressOnSubscribe() {
        viewState.showProgress()
    }

    private fun onCancelFinished() {
        viewState.hideProgress()
    }

    private fun onCancelError(throwable: Throwable) {
        viewState.showError(resources.getString(br.delivery.R.string.self_employed_registration_server_error))
    }
}
