/*
 * Binds the waiting-page requisite values to the view, and sends them back when the user submits.
 * Each emission from observeWaitingPages replaces rejectedRequisites, redraws the list and
 * recomputes allAccepted. The submit button state comes from the shared flags submitting and
 * allAccepted. submit sends whatever list arrived last, so it needs at least one emission after
 * onViewAttached to send anything.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit

import app.di.locale.TranslationResolver
import app.core.RxSchedulers
import br.delivery.R
import com.zenberel.delivery.model.waiting_page.local.RequisiteValue
import com.zenberel.delivery.model.waitingpage.WaitingPageManager
import io.reactivex.disposables.Disposable
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.WaitingPageSendDocsTap

class ResubmitRequisitesPresenter(
    private val waitingPageProvider: WaitingPageManager,
    private val resources: TranslationResolver
) : AttachablePresenter<ResubmitRequisitesView>() {

    /**
     * While true, this overrides allAccepted, so the button shows PROGRESS for the whole request
     * even if every value is valid.
     */
    private var submitting = false

    private var allAccepted = false

    /**
     * Starts empty, so a submit before the first emission sends an empty list.
     */
    private var rejectedRequisites: List<RequisiteValue<*>> = emptyList()

    override fun onViewAttached(view: ResubmitRequisitesView) {
        waitingPageProvider
            .observeWaitingPages()
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { onRejectedRequisitesLoaded(view, it) }
            .addDisposable()
    }

    private fun onRejectedRequisitesLoaded(
        view: ResubmitRequisitesView,
        it: List<RequisiteValue<*>>
    ) {
        rejectedRequisites = it

        view.displayRequisites(it.map { it.requisite })
        // all on an empty list is true, so an empty list enables the button.
        allAccepted = it.all { it.isValid }
        updateSubmitButton()
    }

    /**
     * Called from doOnSubscribe, so PROGRESS is shown before the request runs; the disposable is
     * not used here.
     */
    private fun onSubmitStarted(disposable: Disposable) {
        submitting = true
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        val state = when {
            submitting -> ResubmitRequisitesView.SubmitButtonState.PROGRESS
            allAccepted -> ResubmitRequisitesView.SubmitButtonState.ENABLED
            else -> ResubmitRequisitesView.SubmitButtonState.DISABLED
        }
        // Requires an attached view, because of the !!.
        view!!.setSubmitButtonState(state)
    }

    /**
     * Called from doOnTerminate, so it runs after both success and error, and the button always
     * leaves PROGRESS.
     */
    private fun onSubmitFinished() {
        submitting = false
        updateSubmitButton()
    }

    private fun onSubmitSucceeded() {
        view!!.showSubmitSuccess()
    }

    private fun onSubmitFailed(e: Throwable) {
        // Any other throwable becomes a one-item list holding UNKNOWN_ERROR, which falls through
        // to the generic message. The checks run in order, so a response holding both the CLABE
        // error and the bank account error shows the CLABE message.
        val errors = (e as? LegacyApiException)?.errors ?: listOf(Consts.Errors.UNKNOWN_ERROR)
        val errorMessageResId = when {
            errors.contains(Consts.Errors.INCORRECT_CLABE_NUMBER) ->
                R.string.profile_invalid_clabe_number
            errors.contains(Consts.Errors.INVALID_PAYSYS_ID) ->
                R.string.profile_bank_id_invalid
            errors.contains(Consts.Errors.INVALID_BANK_ACCOUNT_NUMBER) ->
                R.string.profile_bank_account_invalid
            else ->
                R.string.waiting_page_resubmit_error
        }

        val msg = resources.getString(errorMessageResId)
        view!!.showError(msg)
    }

    fun submit() {
        Analytics.trackEvent(WaitingPageSendDocsTap)
        waitingPageProvider
            .completeWaitingPages(rejectedRequisites)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { onSubmitStarted(it) }
            .doOnTerminate { onSubmitFinished() }
            .subscribe(
                { onSubmitSucceeded() },
                { onSubmitFailed(it) }
            )
            .addDisposable()
    }
}
