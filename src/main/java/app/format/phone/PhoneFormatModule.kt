/*
 * Chooses the phone format for a country and exposes the same object under both the
 * PhoneFormatBase and PhoneFormatter types.
 */
package app.format.phone

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.phone.PhoneFormatter

class PhoneFormatModule {
    fun createPhoneFormatProvider(country: Country): PhoneFormatProvider =
        PhoneFormatProviderImpl(country)

    fun providePhoneFormatter(provider: PhoneFormatProvider): PhoneFormatBase =
        provider.utils

    /**
     * This returns the same instance, so both types share one formatter.
     */
    fun providePhoneUtils(utils: PhoneFormatBase): PhoneFormatter = utils
}
