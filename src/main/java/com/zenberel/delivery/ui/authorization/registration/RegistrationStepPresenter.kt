/*
 * Controls one step of the registration form. It enables the next button only when the step's
 * rules and citizenship conditions hold. It also shows or hides control groups of the shared form
 * as the citizenship, birth date and working-type fields change. Listeners are attached in
 * onFirstViewAttach and removed in onDestroy, and each one recomputes visibility before the button
 * state. Moving on is delegated to the parent form presenter.
 */
package com.zenberel.delivery.ui.authorization.registration

import app.di.locale.TranslationResolver
import app.appconfig.AppConfigRepository
import br.delivery.R
import com.zenberel.delivery.model.module.RegistrationConfig
import com.zenberel.delivery.model.ab.local.CourierRegistrationPackage
import com.zenberel.delivery.model.registration.form.items.fields.BirthDateField
import com.zenberel.delivery.model.registration.form.items.fields.Citizenship
import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import com.zenberel.delivery.model.registration.form.items.fields.RulesAcceptedField
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingType
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingTypeField
import com.zenberel.delivery.model.registration.form.structure.FormStep
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import org.joda.time.LocalDate
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.RegistrationFormOpened

class RegistrationStepPresenter(
    private val registrationForm: RegistrationForm,
    private val registrationStep: FormStep,
    private val registrationFormPresenter: RegistrationFormPresenter,
    private val abTestingProvider: RegistrationConfig,
    private val appConfigProvider: AppConfigRepository,
    private val resources: TranslationResolver
) : BaseMoxyPresenter<RegistrationStepView>() {

    /**
     * Each of these is null when the step has no such field, and a null field counts as satisfied
     * in isStepComplete.
     */
    private val rulesField = registrationStep.findField(RulesAcceptedField::class.java)
    private val citizenshipField = registrationStep.findField(CitizenshipField::class.java)
    private val turkishWorkingTypeField = registrationStep.findField(TurkishWorkingTypeField::class.java)
    /**
     * The birth date field is looked up on the whole form rather than this step, and only when the
     * step has a citizenship field; while it is null, the age is treated as unknown.
     */
    private var birthday: BirthDateField? = null

    // Citizenship is hidden when the feature is off or the courier is younger than 18
    private fun shouldHideCitizenship(): Boolean {
        val age = birthday?.age
        // An unknown age does not hide citizenship; an age of 17 hides it, while 18 leaves it
        // shown.
        val hide18age = if (age != null && age < 18) {
            true
        } else {
            false
        }
        // With the flag off, citizenship is hidden whatever the age.
        val flagOff = !appConfigProvider.clientConfig.isCitizenshipEnabled()
        return flagOff || hide18age
    }

    /**
     * The listeners are kept in fields so that onDestroy can pass the same references to the
     * remove calls that were given to the add calls.
     */
    private val rulesListener: (Boolean) -> Unit = {
        updateSubmitButton()
    }

    private val citizenshipListener: (Citizenship?) -> Unit = {
        updateCitizenshipOptions()
        updateSubmitButton()
    }

    private val turkishWorkingTypeListener: (TurkishWorkingType?) -> Unit = {
        updateTurkishTaxPlate()
        updateSubmitButton()
    }

    private val birthdayListener: (LocalDate?) -> Unit = {
        updateCitizenshipOptions()
        updateSubmitButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        rulesField?.removeAcceptedListener(rulesListener)
        citizenshipField?.removeCitizenshipListener(citizenshipListener)
        turkishWorkingTypeField?.removeListener(turkishWorkingTypeListener)
        birthday?.removeListener(birthdayListener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The last step's button reads as the register action; every earlier step shows "next".
        if (registrationStep.isLast) {
            viewState.setButtonTitle(resources.getString(R.string.auth_register))
        } else {
            viewState.setButtonTitle(resources.getString(R.string.next))
        }
        // This sets the button before any listener is attached. The call is repeated after the
        // birth date is found, because the age can change whether citizenship counts toward
        // completion.
        updateSubmitButton()
        rulesField?.addAcceptedListener(rulesListener)
        citizenshipField?.addCitizenshipListener(citizenshipListener)
        turkishWorkingTypeField?.addListener(turkishWorkingTypeListener)
        citizenshipField?.let {
            // The birth date is searched in the whole form, not in this step, so a date entered on
            // another step still drives this step's citizenship rules.
            birthday = registrationForm.findField(BirthDateField::class.java)
            birthday?.addListener(birthdayListener)
            updateCitizenshipOptions()
            updateSubmitButton()
        }
        turkishWorkingTypeField?.let {
            updateTurkishTaxPlate()
        }
        // An open event is sent with the step index each time a view first attaches to this
        // presenter.
        Analytics.trackEvent(RegistrationFormOpened(registrationStep.index))
    }

    fun getRegistrationStep() = registrationStep

    fun onContinueClicked() {
        registrationFormPresenter.onNextClicked()
    }

    fun showStepHint() {
        // When no hint is configured, the method returns without sending anything to the view.
        viewState.showMessage(appConfigProvider.clientConfig.getRegistrationHint() ?: return)
    }

    private fun updateSubmitButton() {
        if (isStepComplete()) {
            viewState.enableNextButton()
        } else {
            viewState.disableNextButton()
        }
    }

    private fun updateCitizenshipOptions() {
        if (shouldHideCitizenship()) {
            // When citizenship is hidden, the "everyone" group stays visible and the "domestic"
            // group is hidden, the same result as a foreign choice.
            registrationForm.setControlGroupVisible("citizenship", false)
            registrationForm.setControlGroupVisible("citizenship_everyone", true)
            registrationForm.setControlGroupVisible("citizenship_domestic", false)
        } else {
            registrationForm.setControlGroupVisible("citizenship", true)
            // With no choice made yet, neither dependent group is shown; a domestic choice shows
            // both.
            when (citizenshipField?.citizenship) {
                null -> {
                    registrationForm.setControlGroupVisible("citizenship_everyone", false)
                    registrationForm.setControlGroupVisible("citizenship_domestic", false)
                }
                Citizenship.DOMESTIC -> {
                    registrationForm.setControlGroupVisible("citizenship_everyone", true)
                    registrationForm.setControlGroupVisible("citizenship_domestic", true)
                }
                Citizenship.FOREIGN -> {
                    registrationForm.setControlGroupVisible("citizenship_everyone", true)
                    registrationForm.setControlGroupVisible("citizenship_domestic", false)
                }
            }
        }
    }

    private fun updateTurkishTaxPlate() {
        // Only SELF_EMPLOYED shows the tax plate group; other types, a null type or a missing
        // field hide it.
        when (turkishWorkingTypeField?.type) {
            TurkishWorkingType.SELF_EMPLOYED -> {
                registrationForm.setControlGroupVisible("turkish_tax_plate_record", true)
            }
            else -> {
                registrationForm.setControlGroupVisible("turkish_tax_plate_record", false)
            }
        }
    }

    private fun isStepComplete(): Boolean {
        val rulesOk = rulesField == null || rulesField.isAccepted
        // Citizenship passes if it is hidden, absent from the step, valid, or skipped by the
        // registration package. For example, with the flag on, an age of 20, no citizenship chosen
        // and a package other than skip, the button stays disabled.
        val countryOk =
            shouldHideCitizenship() || citizenshipField == null || citizenshipField.isValid() ||
                abTestingProvider.courierRegistrationPackage == CourierRegistrationPackage.PACKAGE_SKIP
        return rulesOk && countryOk
    }
}
