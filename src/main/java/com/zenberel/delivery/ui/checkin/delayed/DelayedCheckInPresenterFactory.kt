/*
 * Builds a DelayedCheckInPresenter for a DelayedCheckInFragment. It takes the payment and phone
 * number the fragment holds in its arguments at that moment, plus the phone utils, translations
 * and date formatter it is given.
 */
package com.zenberel.delivery.ui.checkin.delayed

import app.ui.FragmentResourcesProvider
import app.format.phone.PhoneFormatProvider
import app.di.locale.TranslationResolver
import app.data.room.provider.Clock
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.model.cod.CodPaymentController
import org.joda.time.Duration
import ru.mibetec.base.formatter.date.DateFormatter

class DelayedCheckInPresenterFactory : FragmentResourcesProvider<DelayedCheckInFragment>() {

    /**
     * The SMS resend interval comes from the server config in whole seconds and is turned into a
     * Joda Duration, so a setting of 60 gives Duration.standardSeconds(60).
     */
    fun createPresenter(
        appConfigProviderContract: AppConfigRepository,
        clock: Clock,
        fragment: DelayedCheckInFragment,
        phoneFormatProviderContract: PhoneFormatProvider,
        provider: CodPaymentController,
        resourceWrapperContract: TranslationResolver,
        dateFormatter: DateFormatter
    ) = DelayedCheckInPresenter(
        clock,
        provider,
        fragment.payment,
        fragment.number,
        phoneFormatProviderContract.utils,
        resourceWrapperContract,
        dateFormatter,
        Duration.standardSeconds(appConfigProviderContract.serverConfig.codPaymentLinkSmsResendIntervalSeconds.toLong())
    )
}
