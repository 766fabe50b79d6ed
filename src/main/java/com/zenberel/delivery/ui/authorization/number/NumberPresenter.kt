/*
 * Keeps the validated phone number for the authorization step and decides whether a verification
 * SMS is needed. onPhoneChanged stores the number only when it is valid and toggles the next
 * button, and restorePhone copies a valid number from the shared registration form. submitPhone
 * either skips ahead, when the form already holds this number with a subtitle, or resets the form
 * and requests an SMS while progress is shown. Both a success and a skip end in
 * coordinator.onNameChosen, and failures become error text on the view.
 */
package com.zenberel.delivery.ui.authorization.number

import br.delivery.R
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract
import com.zenberel.delivery.model.registration.RegistrationService
import com.zenberel.delivery.model.registration.result.SendSmsResult
import app.di.locale.TranslationResolver
import io.reactivex.disposables.Disposable
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.DialogScreenFactory
import ru.mibetec.base.utils.observeOnMainMaybe

class NumberPresenter(
    private val coordinator: DialogScreenFactory.NameListener,
    private val phoneFormatUtils: PhoneFormatBase,
    private val registrationFormProvider: RegistrationFormProviderContract,
    private val registrationProvider: RegistrationService,
    private val resources: TranslationResolver
) : BaseMoxyPresenter<NumberView>() {
    private var errorShown: Boolean = false
    /**
     * This holds either an empty string or a value that passed isValid, never a partial number.
     */
    private var phone: String = ""

    override fun onFirstViewAttach() {
        viewState.showEula(resources.getString(R.string.registration_auth_number_eula))
        viewState.setNextEnabled(phoneFormatUtils.isValid(phone))
    }

    fun restorePhone() {
        // Nothing changes when there is no form, no title, or a title that fails validation, so
        // the field keeps its current text.
        val formPhone = registrationFormProvider.structure?.title ?: return
        if (!phoneFormatUtils.isValid(formPhone)) return
        phone = formPhone
        viewState.setPhoneNumber(phone)
    }

    fun submitPhone() {
        // This throws IllegalStateException when phone is blank.
        check(phone.isNotBlank()) { "should not be called with blank phone 'localPhoneCopy'" }
        val form = registrationFormProvider.structure

        // When the form already holds this exact number and a non-blank subtitle, no new SMS is
        // sent and the flow moves straight on.
        if (form?.title == phone && !form.subtitle.isNullOrBlank()) {
            coordinator.onNameChosen(phone)
        } else {
            // Otherwise the form takes the new number and its subtitle is cleared. With a null
            // form the SMS is still requested.
            form?.title = phone
            form?.subtitle = null
            // Results arrive on the main thread. doFinally hides the progress after a success, an
            // error or a disposal.
            val disposable = registrationProvider.sendVerificationSms(phone)
                .observeOnMainMaybe()
                .doOnSubscribe { onRequestStarted(it) }
                .doFinally { onRequestFinished() }
                .subscribe(::handleResult, ::onRequestFailed)
            // Tying the request to the presenter's lifetime disposes of it once the presenter is
            // destroyed.
            disposable.addUntilDestroy()
        }
    }

    fun onPhoneChanged(phone: String) {
        val isValid = phoneFormatUtils.isValid(phone)
        // Invalid input clears the stored phone instead of keeping the old value, so submitPhone
        // never works with a stale number.
        this.phone = if (isValid) phone else ""
        activate(isValid)
    }

    private fun handleResult(result: SendSmsResult) {
        when (result) {
            is SendSmsResult.Success -> onRequestSuccess()
            is SendSmsResult.SmsFailure -> showError(result.errorMessageValue.create(resources))
            else -> Unit
        }
    }

    private fun onRequestStarted(disposable: Disposable) {
        viewState.showProgress()
    }

    private fun onRequestSuccess() {
        coordinator.onNameChosen(phone)
    }

    private fun onRequestFinished() {
        viewState.hideProgress()
    }

    private fun showError(message: String) {
        errorShown = true
        viewState.showError(message)
    }

    private fun onRequestFailed(e: Throwable) {
        // The throwable itself is dropped, so every failure shows the same generic translated
        // message.
        val resId = resources.getString(R.string.error_unknown)
        showError(resId)
    }

    private fun activate(isValid: Boolean) {
        // Every edit clears any shown error before the button state changes.
        errorShown = false
        viewState.clearError()
        viewState.setNextEnabled(isValid)
    }
}
