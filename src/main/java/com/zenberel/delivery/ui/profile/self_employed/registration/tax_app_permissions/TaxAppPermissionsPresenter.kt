/*
 * Drives the tax-app permissions step from the courier's self-employed status. On first attach it
 * subscribes to courier updates. It shows the next-step button while the status is
 * PENDING_PERMISSIONS_APPROVEMENT and the extended-wait block otherwise, and in that pending state
 * it sends the confirmation once, silently. Each request shows progress until it ends, rechecks
 * the status on success and reports errors only for user retries.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions

import br.delivery.R

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.self_employed.SelfEmployedRepository

import io.reactivex.disposables.Disposable

import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.courier.local.models.SelfEmployedStatus

import app.core.RxSchedulers
import app.di.locale.TranslationResolver

class TaxAppPermissionsPresenter(
    private val selfEmployedProvider: SelfEmployedRepository,
    private val resources: TranslationResolver,
    private val manager: AuthorizationManager
) : BaseMoxyPresenter<TaxAppPermissionsView>() {
    private lateinit var wrapper: CourierWrapper

    override fun onDestroy() {
        super.onDestroy()

        wrapper.removeOnUpdateListener(updateListener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Requires a logged-in courier: the assertion throws if there is none. The wrapper is kept
        // so that onDestroy can remove the listener.
        wrapper = manager.courier!!
        wrapper.addOnUpdateListener(updateListener)

        updateStatus()

        if (wrapper.getModel().selfEmployedStatus === SelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT) {
            // Silent, so an automatic failure shows no dialog; the user can still retry with
            // errors shown.
            submit(true)
        }
    }

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
        }

        // A completed update may carry a new status, so the buttons are recomputed; start and
        // failure events change nothing.
        override fun onUpdateCompleted(updatable: Updatable) {
            updateStatus()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }
    }

    /**
     * Example: PENDING_PERMISSIONS_APPROVEMENT shows the next-step button and hides the wait
     * block; any other status does the reverse.
     */
    private fun updateStatus() {
        when (wrapper.getModel().selfEmployedStatus) {
            SelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT -> {
                viewState.showNextStepButton()
                viewState.hideExtendedWaitButton()
            }

            else -> {
                viewState.hideNextStepButton()
                viewState.showExtendedWaitButton()
            }
        }
    }

    private fun submit(silent: Boolean) {
        // Results are observed on the main scheduler because every handler touches viewState.
        selfEmployedProvider.confirmPermissions()
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { disposable -> onRequestStart(disposable) }
            .doFinally { onRequestFinish() }
            .subscribe(
                { onRequestSuccess() },
                { error -> onRequestError(silent, error) }
            )
            .addUntilDestroy()
    }

    private fun onRequestStart(disposable: Disposable?) {
        viewState.showNextStepProgress()
    }

    private fun onRequestFinish() {
        viewState.hideNextStepProgress()
    }

    private fun onRequestSuccess() {
        updateStatus()
    }

    private fun onRequestError(silent: Boolean, error: Throwable?) {
        if (!silent) {
            viewState.showError(resources.getString(R.string.self_employed_registration_server_error))
        }
    }

    fun retry() {
        submit(false)
    }
}
