/*
 * Loads subsidies from SubsidiesStore, keeps each subsidy's checked state by id plus a separate
 * "none" flag, and re-renders the whole list after every change. Loading and submitting are Rx
 * chains observed on the main scheduler and disposed with the presenter; their start, end and
 * failure drive the view's progress and error states. Continue submits the checked subsidies,
 * asking for confirmation first when displaySubsidiesWarning is set, or submits an empty list when
 * only "none" is chosen. A successful submit marks the store as selected and tells the coordinator
 * navigation is done.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items

import br.delivery.R

import app.di.locale.TranslationResolver
import app.core.RxSchedulers

import com.zenberel.delivery.model.subsidies.SubsidiesStore
import com.zenberel.delivery.model.subsidies.local.GovernmentSubsidy
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items.GovernmentSubsidyItem
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.items.NoSubsidiesItem

import io.reactivex.disposables.Disposable

import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.BottomPanelScreenFactory

class GovernmentSubsidiesPresenter(
    private val coordinator: BottomPanelScreenFactory.NavigationListener,
    private val showRegistrationSteps: Boolean,
    private val displaySubsidiesWarning: Boolean,
    private val subsidiesProvider: SubsidiesStore,
    private val resources: TranslationResolver
) : BaseMoxyPresenter<GovernmentSubsidiesView>() {

    private var subsidies: List<GovernmentSubsidy> = emptyList()
    private var noSubsidiesSelected: Boolean = false
    /**
     * Filled lazily from each subsidy's isActive on first render and never cleared, so the user's
     * choices survive a reload.
     */
    private val selectedStates = HashMap<Long, Boolean>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadSubsidies()
        // Done once, on the first view attach only.
        if (!showRegistrationSteps) {
            viewState.hideRegistrationSteps()
        }
    }

    private fun loadSubsidies() {
        // Every call, including retry, starts a new subscription, and doOnSubscribe shows progress
        // before any result arrives.
        subsidiesProvider.networkResource.retrieveCurrentData()
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { onLoadingStarted(it) }
            .subscribe({ onSubsidiesLoaded(it) }, { onLoadingError(it) })
            .addUntilDestroy()
    }

    private fun onLoadingStarted(disposable: Disposable) {
        viewState.showSubsidiesProgress()
    }

    private fun onLoadingError(error: Throwable) {
        viewState.showSubsidiesError(error)
    }

    private fun onSubsidiesLoaded(list: List<GovernmentSubsidy>) {
        subsidies = list
        showSubsidies()
    }

    private fun onSubmitStarted(disposable: Disposable) {
        viewState.showNextStepProgress()
    }

    private fun onSubmitSucceeded() {
        subsidiesProvider.isSelected = true
        coordinator.onNavigationDone()
    }

    private fun onSubmitFinished() {
        viewState.hideNextStepProgress()
    }

    private fun onSubmitFailed(error: Throwable) {
        // The Throwable is dropped; the user always sees the same translated server-error text.
        viewState.showNextStepError(resources.getString(R.string.self_employed_registration_server_error))
    }

    private fun showSubsidies() {
        viewState.showSubsidies(
            subsidies.map { subsidy ->
                val selected = selectedStates.getOrPut(subsidy.id) { subsidy.isActive }
                GovernmentSubsidyItem(subsidy.id, subsidy.title, selected)
            }
                .plus(
                    NoSubsidiesItem(
                        resources.getString(R.string.government_subsidies_no_subsidies),
                        noSubsidiesSelected
                    )
                )
        )
    }

    private fun submitSelected() {
        subsidiesProvider
            .submitActiveSubsidies(subsidies.filter { selectedStates[it.id] ?: false })
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { onSubmitStarted(it) }
            .doFinally { onSubmitFinished() }
            .subscribe({ onSubmitSucceeded() }, { onSubmitFailed(it) })
            .addUntilDestroy()
    }

    fun onSubsidyToggled(subsidyId: Long, checked: Boolean) {
        selectedStates[subsidyId] = checked
        // Checking a subsidy clears "none"; unchecking one leaves "none" unchanged.
        if (checked) {
            if (noSubsidiesSelected) {
                noSubsidiesSelected = false
            }
        }
        showSubsidies()
    }

    fun onNoSubsidiesToggled(checked: Boolean) {
        noSubsidiesSelected = checked
        // Checking "none" unchecks every subsidy; unchecking it restores nothing.
        if (checked) {
            subsidies.forEach {
                selectedStates[it.id] = false
            }
        }
        showSubsidies()
    }

    fun onContinueClicked() {
        // Keeps only checked ids that still exist in the current list; the order follows HashMap
        // iteration, not list order.
        val selectedSubsidies = selectedStates.filter { it.value }
            .mapNotNull { selectedStates ->
                subsidies.firstOrNull { it.id == selectedStates.key }
            }
        // Three outcomes: any checked subsidy submits (after the warning if enabled), "none" alone
        // submits empty, and nothing chosen shows the must-select error.
        if (selectedSubsidies.isNotEmpty()) {
            if (displaySubsidiesWarning) {
                viewState.showWarnings(selectedSubsidies.map { it.title })
            } else {
                submitSelected()
            }
        } else if (noSubsidiesSelected) {
            submitSelected()
        } else {
            viewState.showMustSelectSubsidiesError()
        }
    }

    fun onRetryClicked() {
        loadSubsidies()
    }

    fun onWarningConfirmed() {
        submitSelected()
    }
}
