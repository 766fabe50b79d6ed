/*
 * Supplies the pieces a step screen needs. The step fragment's parent gives the form presenter,
 * that presenter gives the shared form, and the fragment's step index picks the step. These then
 * go into a new step presenter, so every step works on the same form object.
 */
package com.zenberel.delivery.ui.authorization.registration

import app.ui.FragmentRouting
import app.di.locale.TranslationResolver
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.model.module.RegistrationConfig
import com.zenberel.delivery.model.registration.form.structure.FormStep
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm

class RegistrationStepPresenterProvider : FragmentRouting<RegistrationStepFragment>() {

    fun provideFormPresenter(registrationStepFragment: RegistrationStepFragment): RegistrationFormPresenter {
        // This throws if the step fragment's direct parent is not a RegistrationFormFragment.
        return (registrationStepFragment.parentFragment as RegistrationFormFragment)
            .presenter
    }

    fun provideRegistrationForm(registrationFormPresenter: RegistrationFormPresenter): RegistrationForm {
        return registrationFormPresenter.registrationForm
    }

    fun provideRegistrationStep(registrationStepFragment: RegistrationStepFragment, registrationForm: RegistrationForm): FormStep {
        // The step index must be within the form's steps, and the item at that index must be a
        // FormStep, or the cast throws.
        return registrationForm.steps[registrationStepFragment.stepIndex] as FormStep
    }

    fun createPresenter(
        registrationForm: RegistrationForm,
        registrationStep: FormStep,
        registrationFormPresenter: RegistrationFormPresenter,
        abTestingProvider: RegistrationConfig,
        appConfigProvider: AppConfigRepository,
        resources: TranslationResolver
    ): RegistrationStepPresenter {
        return RegistrationStepPresenter(
            registrationForm,
            registrationStep,
            registrationFormPresenter,
            abTestingProvider,
            appConfigProvider,
            resources
        )
    }
}
