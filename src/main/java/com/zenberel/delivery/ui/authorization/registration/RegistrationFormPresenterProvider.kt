/*
 * Builds the presenter for the registration form screen from dependencies handed in by the caller;
 * nothing is cached, so each call yields a new presenter.
 */
package com.zenberel.delivery.ui.authorization.registration

import app.ui.FragmentRouting
import app.di.locale.TranslationResolver
import app.core.di.RegionProvider
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.ui.navigation.DialogScreenFactory

class RegistrationFormPresenterProvider : FragmentRouting<RegistrationFormFragment>() {

    fun createPresenter(
        regionProviderContract: RegionProvider,
        registrationFormProvider: RegistrationFormProviderContract,
        phoneFormatUtils: PhoneFormatBase,
        resourceWrapperContract: TranslationResolver,
        router: com.github.terrakok.cicerone.Router,
        authorizationScreenFactory: DialogScreenFactory
    ): RegistrationFormPresenter {
        // The translation resolver is passed before the phone formatter here, the reverse of this
        // method's parameter order.
        return RegistrationFormPresenter(
            regionProviderContract,
            registrationFormProvider,
            resourceWrapperContract,
            phoneFormatUtils,
            router,
            authorizationScreenFactory
        )
    }
}
