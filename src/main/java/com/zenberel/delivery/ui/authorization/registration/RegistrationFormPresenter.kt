/*
 * Drives a multi-step registration form from first step to server submission. The presenter keeps
 * one shared RegistrationForm, whose currentStep it moves forward on Next, back on Back, or to
 * whichever step holds a failing field; after most step changes it persists the form through the
 * form provider. On the last step it validates every step, builds a RegistrationRequestBuilder
 * from the visible fields and hands it to AuthorizationManager.quickRegister. The callback then
 * either finishes the flow or maps the server error code back to the step containing the offending
 * field. The submitting and registrationCompleted flags coordinate repeated submissions and the
 * final save in onDestroy.
 */
package com.zenberel.delivery.ui.authorization.registration

import app.core.di.RegionProvider
import app.di.locale.TranslationResolver
import br.delivery.R
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract
import com.zenberel.delivery.model.registration.form.items.fields.AddressField
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountNumberField
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountNumberField2
import com.zenberel.delivery.model.registration.form.items.fields.BicField
import com.zenberel.delivery.model.registration.form.items.fields.BrRegistrationPlateField
import com.zenberel.delivery.model.registration.form.items.fields.CifFileField
import com.zenberel.delivery.model.registration.form.items.fields.ClabeNumberField
import com.zenberel.delivery.model.registration.form.items.fields.CurpNumberField
import com.zenberel.delivery.model.registration.form.items.fields.DrivingLicenseFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.EmailField
import com.zenberel.delivery.model.registration.form.items.fields.IbanNumberField
import com.zenberel.delivery.model.registration.form.items.fields.IdCardFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.IdCardNumberField
import com.zenberel.delivery.model.registration.form.items.fields.IfscNumberField
import com.zenberel.delivery.model.registration.form.items.fields.MotherNameField
import com.zenberel.delivery.model.registration.form.items.fields.PassportPhoto1Field
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.items.fields.TaxIdNumberBrazilField
import com.zenberel.delivery.model.registration.form.items.fields.TaxIdNumberField
import com.zenberel.delivery.model.registration.form.items.fields.TaxIdNumberLegalField
import com.zenberel.delivery.model.registration.form.items.fields.VehicleRegistrationPlateField
import com.zenberel.delivery.model.registration.form.items.fields.VoterIdCardFrontPhotoField
import com.zenberel.delivery.model.registration.form.structure.FormStep
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.github.terrakok.cicerone.Router
import app.core.base.logging.Logger
import kotlin.reflect.KClass
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts.Errors.*
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.navigation.DialogScreenFactory
import ru.mibetec.base.utils.consumeDisposable
import ru.mibetec.base.utils.toLowerCaseUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.InDocBankAccountCompleted
import ru.mibetec.model.analytics.events.InDocBankIfscCompleted
import ru.mibetec.model.analytics.events.PromoCodeActivationEvent
import ru.mibetec.model.analytics.events.RegistrationErrorDisplayedEvent
import ru.mibetec.model.analytics.events.RegistrationStep2Completed
import ru.mibetec.model.analytics.events.RegistrationStep3Completed
import ru.mibetec.model.analytics.events.RegistrationStep4Completed
import ru.mibetec.model.analytics.events.RegistrationStep5Completed
import ru.mibetec.model.analytics.events.Registered

class RegistrationFormPresenter(
    private val regionProvider: RegionProvider,
    private val registrationFormProvider: RegistrationFormProviderContract,
    private val resources: TranslationResolver,
    private val phoneFormatter: PhoneFormatBase,
    private val router: Router,
    private val authorizationScreenFactory: DialogScreenFactory
) : BaseMoxyPresenter<RegistrationFormView>() {

    /**
     * Uses the cached structure when the provider already has one; otherwise it blocks the
     * constructing thread until observeStructure emits. Presenter construction therefore waits for
     * the form to load.
     */
    val registrationForm: RegistrationForm =
        registrationFormProvider.structure ?: registrationFormProvider.observeStructure().blockingGet()

    /**
     * Guards against a second submission while quickRegister is in flight. It is set just before
     * the call and cleared in both onSuccess and onError.
     */
    private var submitting = false
    /**
     * Set only in onSuccess. It stops onDestroy from saving the form again after clearSavedForm
     * has run.
     */
    private var registrationCompleted = false

    /**
     * Checks steps in form order and returns the first step that has an error, paired with that
     * error. Example: if step 0 is valid and step 1 has a bad email, it returns (step 1, email
     * error). It returns null only when every visible field in every step validates.
     */
    private fun findFirstInvalidField(): Pair<FormStep, RegistrationField.ValidationError>? {
        for (step in registrationForm.steps) {
            val error = findFirstFieldError(step)
            if (error != null) {
                return step to error
            }
        }
        return null
    }

    /**
     * Tries the classes in argument order and returns the first step with a block whose runtime
     * class equals that class exactly; subclasses do not match. Example: with (IdCardNumberField,
     * IdCardFrontPhotoField), a form without IdCardNumberField falls back to the step holding the
     * photo field. It throws when no class matches, which also affects the error handling in
     * submitRegistration.
     */
    private fun findStepContainingFields(vararg fieldClasses: KClass<out RegistrationField>): FormStep {
        for (klass in fieldClasses) {
            val step = registrationForm.steps.find { step ->
                step.blocks.any { block ->
                    klass == block::class
                }
            }
            if (step != null) {
                return step
            }
        }
        throw IllegalStateException("Registration form doesn't contain fields of classes " + fieldClasses.map { it.simpleName }.joinToString())
    }

    /**
     * Makes the matching step current, shows it with the flag true, then persists the form so the
     * jump survives a restart.
     */
    private fun showStepWithFields(vararg fieldClasses: KClass<out RegistrationField>) {
        val step = findStepContainingFields(*fieldClasses)
        registrationForm.currentStep = step
        viewState.showStep(step, true)
        saveForm()
    }


    /**
     * Tracks the step being left before it is replaced. The next!! throws on the last step, so
     * only call this when currentStep is not last, as onNextClicked ensures.
     */
    private fun goToNextStep() {
        trackStepEvent(registrationForm.currentStep)
        registrationForm.currentStep = registrationForm.currentStep.next!!
        saveForm()
        viewState.showStep(registrationForm.currentStep, true)
        viewState.hideProgress()
    }

    /**
     * Errors from submitForm are turned into completion and ignored, so a failed clear never
     * reaches the UI.
     */
    private fun clearSavedForm() {
        registrationFormProvider.submitForm().onErrorComplete().subscribe().consumeDisposable()
    }

    /**
     * The save is asynchronous and its outcome is only logged. The presenter does not wait for it
     * before updating the view.
     */
    private fun saveForm() {
        registrationFormProvider.submitStructure(registrationForm).subscribe(
            { logSaveSuccess() },
            { logSaveFailure(it) }
        ).consumeDisposable()
    }

    private fun logSaveSuccess() {
        Logger.info("Registration form saved")
    }

    private fun logSaveFailure(e: Throwable) {
        Logger.error("Failed to save registration form", e)
    }

    /**
     * Re-shows the stored current step with the flag false, unlike step transitions, which pass
     * true.
     */
    private fun showCurrentStep() {
        viewState.showStep(registrationForm.currentStep, false)
    }

    private fun submitRegistration() {
        // Ignores calls while a request is in flight, including a retry triggered from the message
        // screen.
        if (submitting) return

        // Revalidates all steps, not only the current one, because earlier steps may have been
        // restored from a saved form.
        val firstErrorPair = findFirstInvalidField()
        if (firstErrorPair != null) {
            val step = firstErrorPair.first
            val error = firstErrorPair.second
            registrationForm.currentStep = step
            viewState.showStep(step, true)
            saveForm()
            viewState.showValidationError(error)
            // The analytics label is the error's enum name lower-cased with toLowerCaseUs.
            Analytics.trackEvent(RegistrationErrorDisplayedEvent(error.name.toLowerCaseUs()))
            return
        }

        // Every visible field from every step writes its own params into the request, in step and
        // block order; hidden fields contribute nothing.
        val request = RegistrationRequestBuilder()
        registrationForm.steps.flatMap { step ->
            step.blocks.filterIsInstance<RegistrationField>()
        }.filter {
            it.isVisible
        }.forEach {
            it.writeToRequest(request)
        }
        // The form title is formatted as the phone number and the subtitle is sent as the code.
        request.addParam(RegistrationParam.PHONE, phoneFormatter.format(registrationForm.title))
        request.addParam(RegistrationParam.CODE, registrationForm.subtitle)

        viewState.hideProgress()
        viewState.showForm()
        // Set after the view calls and right before the request, so the early return above sees it
        // for the whole time the request is pending.
        submitting = true
        AuthorizationManager.getInstance().quickRegister(request, object : AuthorizationManager.RegistrationCallback {

            override fun onSuccess() {
                // Marked completed before clearing the saved form, so a later onDestroy does not
                // write the form back.
                registrationCompleted = true
                submitting = false
                Analytics.trackEvent(Registered)
                // Each optional event fires only when its param is a non-blank String; a missing
                // or non-String value skips the event.
                if (request.params[RegistrationParam.PROMO_CODE].let { it is String && it.isNotBlank() }) {
                    Analytics.trackEvent(PromoCodeActivationEvent(request.params[RegistrationParam.PROMO_CODE].toString()))
                }
                if (request.params[RegistrationParam.IN_BANK_ACCOUNT_NUMBER].let { it is String && it.isNotBlank() }) {
                    Analytics.trackEvent(InDocBankAccountCompleted)
                }
                if (request.params[RegistrationParam.IN_IFSC_NUMBER].let { it is String && it.isNotBlank() }) {
                    Analytics.trackEvent(InDocBankIfscCompleted)
                }
                clearSavedForm()
                viewState.showProgress()
                viewState.showSuccess()
                viewState.closeScreen()
            }

            // Maps a server error code to the step holding the related field; codes not listed
            // change nothing beyond what onError already showed. For INVALID_BANK_ACCOUNT_NUMBER
            // the field depends on the country (RU uses BankAccountNumberField2, IN uses
            // BankAccountNumberField, others do nothing). If the form lacks every listed field
            // class, showStepWithFields throws.
            private fun handleRegistrationError(result: AuthorizationManager.AuthorizationResult) {
                when (result.error) {
                    EMAIL_DUPLICATE, INVALID_EMAIL -> showStepWithFields(EmailField::class)
                    INVALID_ID_CARD -> showStepWithFields(IdCardNumberField::class, IdCardFrontPhotoField::class)
                    PASSPORT_ALREADY_EXISTS, PASSPORT_INVALID -> showStepWithFields(IdCardNumberField::class, CurpNumberField::class)
                    INCORRECT_DRIVING_LICENSE_NUMBER -> showStepWithFields(DrivingLicenseFrontPhotoField::class)
                    INVALID_ID_CARD_FRONT_PHOTO -> showStepWithFields(PassportPhoto1Field::class)
                    INVALID_TIN -> showStepWithFields(TaxIdNumberField::class)
                    MX_INCORRECT_CURP -> showStepWithFields(CurpNumberField::class)
                    MX_INCORRECT_VOTER_PHOTO_FACE -> showStepWithFields(VoterIdCardFrontPhotoField::class)
                    INVALID_CIF_PDF -> showStepWithFields(CifFileField::class)
                    INVALID_MOTHER_LAST_NAME -> showStepWithFields(MotherNameField::class)
                    INVALID_PROMO_CODE -> showStepWithFields(PromoCodeField::class)
                    INVALID_CNPJ_NUMBER -> showStepWithFields(TaxIdNumberLegalField::class)
                    INVALID_CPF_NUMBER -> showStepWithFields(TaxIdNumberBrazilField::class)
                    INCORRECT_CLABE_NUMBER -> showStepWithFields(ClabeNumberField::class)
                    INVALID_IBAN_NUMBER -> showStepWithFields(IbanNumberField::class)
                    INVALID_PAYSYS_ID -> showStepWithFields(BicField::class)
                    INVALID_BANK_ACCOUNT_NUMBER -> {
                        when (registrationFormProvider.country) {
                            Country.RU -> showStepWithFields(BankAccountNumberField2::class)
                            Country.IN -> showStepWithFields(BankAccountNumberField::class)
                            else -> {}
                        }
                    }
                    INVALID_IFSC_NUMBER -> showStepWithFields(IfscNumberField::class)
                    COURIER_REGISTRATION_IS_FORBIDDEN -> {
                        // Prefers the server's non-blank message and otherwise falls back to the
                        // localized text. onError skips its generic network error for this code so
                        // that only this message is shown.
                        viewState.showErrorMessage(when {
                            result.message.isNotBlank() -> result.message
                            else -> resources.getString(R.string.registration_failed_courier_registration_forbidden)
                        })
                    }
                    INVALID_RESIDENTIAL_ADDRESS, RESIDENTIAL_ADDRESS_LENGTH_TOO_SHORT -> {
                        showStepWithFields(AddressField::class)
                    }
                    INVALID_VEHICLE_REGISTRATION_PLATE -> {
                        // Brazil uses its own plate field; every other country uses
                        // VehicleRegistrationPlateField.
                        when (registrationFormProvider.country) {
                            Country.BR -> showStepWithFields(BrRegistrationPlateField::class)
                            else -> showStepWithFields(VehicleRegistrationPlateField::class)
                        }
                    }
                    VEHICLE_REGISTRATION_PLATE_DOESNT_MATCH_VEHICLES -> {
                        showStepWithFields(VehicleRegistrationPlateField::class)
                    }
                    else -> {}
                }
            }

            override fun onError(result: AuthorizationManager.AuthorizationResult) {
                // Cleared first so that the retry from the message screen passes the submitting
                // guard.
                submitting = false
                viewState.showProgress()
                // A captcha requirement ends handling here with no message, field jump or
                // analytics event.
                if (result.error == REQUIRED_CAPTCHA) return
                if (result.error == INVALID_CODE) {
                    // Submission is retried from the opened screen
                    router.navigateTo(
                        authorizationScreenFactory.createMessageScreen(registrationForm.title!!) {
                            submitRegistration()
                        }
                    )
                    return
                }
                // COURIER_REGISTRATION_IS_FORBIDDEN is excluded here because
                // handleRegistrationError shows its own message for it.
                if (result.error != COURIER_REGISTRATION_IS_FORBIDDEN) {
                    viewState.showNetworkError(result.error)
                    Analytics.trackEvent(RegistrationErrorDisplayedEvent(result.error.name.toLowerCaseUs()))
                }
                handleRegistrationError(result)
            }
        })
    }

    private fun trackStepEvent(step: FormStep) {
        // Step indexes 0 to 3 map to the Step2 to Step5 events. Leaving a non-last step with index
        // 4 or higher throws, so forms with more than five steps fail at that point.
        when (step.index) {
            0 -> Analytics.trackEvent(RegistrationStep2Completed)
            1 -> Analytics.trackEvent(RegistrationStep3Completed)
            2 -> Analytics.trackEvent(RegistrationStep4Completed)
            3 -> Analytics.trackEvent(RegistrationStep5Completed)
            else -> throw IllegalStateException("Too many steps in registration form! Add new event!")
        }
    }

    /**
     * Returns the first error in block order. Blocks that are not RegistrationField, and fields
     * that are not visible, are skipped; null means the step is valid.
     */
    private fun findFirstFieldError(step: FormStep): RegistrationField.ValidationError? {
        step.blocks.forEach {
            if (it is RegistrationField && it.isVisible) {
                val error = it.validate()
                if (error != null) return error
            }
        }
        return null
    }

    //region View callbacks
    fun onNextClicked() {
        // Only the current step is checked here; submitRegistration revalidates the whole form.
        val invalidField = findFirstFieldError(registrationForm.currentStep)
        if (invalidField != null) {
            viewState.showValidationError(invalidField)
            return
        }
        if (registrationForm.currentStep.isLast) {
            submitRegistration()
        } else {
            goToNextStep()
        }
    }

    fun onBackClicked() {
        // On the first step previous is null, so Back leaves the screen through the router instead
        // of changing step.
        val prevStep = registrationForm.currentStep.previous
        if (prevStep != null) {
            registrationForm.currentStep = prevStep
            saveForm()
            viewState.showStep(registrationForm.currentStep, true)
            viewState.hideProgress()
        } else {
            router.exit()
        }
    }
    //endregion

    //region Lifecycle
    override fun onDestroy() {
        super.onDestroy()
        // Keeps partial progress when the screen is destroyed mid-flow, but skips the save once
        // registration succeeded.
        if (!registrationCompleted) {
            saveForm()
        }
    }
    //endregion

    //region onFirstViewAttach
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The region is refreshed before the restored step is shown.
        regionProvider.refresh()
        showCurrentStep()
    }
    //endregion
}
