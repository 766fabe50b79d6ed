/*
 * Picks a country-specific phone format object when it is built and exposes it as utils. Each new
 * instance is also recorded in a static slot in the companion.
 */
package app.format.phone

import ru.mibetec.base.formatter.phone.local.BrazilPhoneFormat
import ru.mibetec.base.formatter.phone.local.IndiaPhoneFormat
import ru.mibetec.base.formatter.phone.local.IndonesiaPhoneFormat
import ru.mibetec.base.formatter.phone.local.KoreaPhoneFormat
import ru.mibetec.base.formatter.phone.local.MalaysiaPhoneFormat
import ru.mibetec.base.formatter.phone.local.MexicoPhoneFormat
import ru.mibetec.base.formatter.phone.local.PhilippinesPhoneFormat
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.formatter.phone.local.RussiaPhoneFormat
import ru.mibetec.base.formatter.phone.local.TurkeyPhoneFormat
import ru.mibetec.base.formatter.phone.local.VietnamPhoneFormat
import ru.mibetec.base.model.country.Country

class PhoneFormatProviderImpl(country: Country) : PhoneFormatProvider {
    /**
     * The when has no else branch, so it must cover every Country value. Adding a country will not
     * compile until a branch is added here.
     */
    override val utils: PhoneFormatBase = when (country) {
        Country.RU -> RussiaPhoneFormat()
        Country.IN -> IndiaPhoneFormat()
        Country.KR -> KoreaPhoneFormat()
        Country.TR -> TurkeyPhoneFormat()
        Country.BR -> BrazilPhoneFormat()
        Country.MX -> MexicoPhoneFormat()
        Country.ID -> IndonesiaPhoneFormat()
        Country.VN -> VietnamPhoneFormat()
        Country.PH -> PhilippinesPhoneFormat()
        Country.MY -> MalaysiaPhoneFormat()
    }

    init {
        // Each construction overwrites the stored instance, so only the last one built is kept.
        currentInstance = this
    }

    companion object {
        private var currentInstance: PhoneFormatProvider? = null
    }
}
