/*
 * Creates a VerifyPresenter for a VerifyFragment. It finds the nearest ancestor fragment whose
 * presenter is a DialogScreenFactory.ConfirmListener and uses that presenter as the coordinator.
 * The phone number and the code-sent flag come from the fragment, and the SMS resend interval
 * comes from the server config.
 */
package com.zenberel.delivery.ui.authorization.verify

import app.appconfig.AppConfigRepository
import app.data.room.provider.Clock
import app.di.locale.TranslationResolver
import app.format.phone.PhoneFormatProvider
import app.ui.FragmentRouting
import com.zenberel.delivery.model.registration.RegistrationService
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract

import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.navigation.DialogScreenFactory

class VerifyPresenterProvider : FragmentRouting<VerifyFragment>() {
    fun buildPresenter(
        appConfigProvider: AppConfigRepository,
        clock: Clock,
        fragment: VerifyFragment,
        registrationFormProvider: RegistrationFormProviderContract,
        registrationProvider: RegistrationService,
        resources: TranslationResolver,
        dateFormatter: DateFormatter,
        phoneFormatProvider: PhoneFormatProvider
    ): VerifyPresenter {
        fragment.apply {
            var parent = parentFragment
            // Walks up parentFragment one level at a time; the nearest matching ancestor wins and
            // non-matching ones are skipped.
            while (parent != null) {
                // Only BaseMoxyFragment and BaseMoxyBottomPanelFlowFragment parents expose a
                // presenter here; any other fragment yields null and the walk continues.
                val coordinator = (parent as? BaseMoxyFragment<*>)?.presenter
                    ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter
                if (coordinator is DialogScreenFactory.ConfirmListener) {
                    val number = phoneNumber
                    val codeSent = isCodeAlreadySent
                    val refreshInterval = appConfigProvider.serverConfig.verificationSmsResendDuration
                    return VerifyPresenter(
                        coordinator,
                        clock,
                        number,
                        codeSent,
                        registrationFormProvider,
                        registrationProvider,
                        resources,
                        dateFormatter,
                        refreshInterval,
                        phoneFormatProvider.utils
                    )
                }

                parent = parent.parentFragment
            }
        }

        // Reached when no ancestor qualifies, including when the fragment has no parent at all.
        throw IllegalStateException("Fragment ${fragment::class.java.simpleName} has no parent coordinator")
    }
}
