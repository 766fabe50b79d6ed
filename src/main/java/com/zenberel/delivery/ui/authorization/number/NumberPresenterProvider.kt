/*
 * Builds a NumberPresenter by walking up from the fragment's parent through each ancestor. The
 * first ancestor whose presenter implements DialogScreenFactory.NameListener becomes the
 * coordinator, and it is told when the phone step completes.
 */
package com.zenberel.delivery.ui.authorization.number

import androidx.fragment.app.Fragment
import app.format.phone.PhoneFormatProvider
import app.di.locale.TranslationResolver
import app.ui.FragmentRouting
import com.zenberel.delivery.model.registration.RegistrationService
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.navigation.DialogScreenFactory

class NumberPresenterProvider : FragmentRouting<NumberFragment>() {
    fun createPresenter(
        fragment: NumberFragment,
        phoneFormatProvider: PhoneFormatProvider,
        registrationFormProvider: RegistrationFormProviderContract,
        registrationProvider: RegistrationService,
        resources: TranslationResolver
    ): NumberPresenter {
        var current: Fragment? = fragment.parentFragment
        while (current != null) {
            // Only BaseMoxyFragment and BaseMoxyBottomPanelFlowFragment ancestors can supply a
            // presenter. For any other fragment this yields null and the walk simply continues
            // upward.
            val coordinator = (current as? BaseMoxyFragment<*>)?.presenter
                ?: (current as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
            if (coordinator is DialogScreenFactory.NameListener) {
                return NumberPresenter(coordinator, phoneFormatProvider.utils, registrationFormProvider, registrationProvider, resources)
            }
            current = current.parentFragment
        }
        // Reaching the top of the chain without a match throws IllegalStateException naming the
        // fragment class.
        error("Fragment ${fragment::class.java.simpleName} has no parent coordinator")
    }
}
